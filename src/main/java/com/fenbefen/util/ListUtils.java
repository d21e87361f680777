/*
 * List helpers: null-tolerant emptiness checks, two ways to drop duplicates while keeping
 * first-seen order, and a split into near-equal consecutive parts.
 */
package com.fenbefen.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Keeps the first occurrence of each element by equals and hashCode, so [a, b, a, c] becomes
     * [a, b, c]. The list must support clear and addAll.
     */
    public static <T> void dedupeInPlace(List<T> list) {
        LinkedHashSet<T> set = new LinkedHashSet<>(list.size());
        set.addAll(list);

        list.clear();
        list.addAll(set);
    }

    /**
     * Leaves the input untouched and returns a new CopyOnWriteArrayList. The contains check makes
     * this quadratic, and each add copies the backing array.
     */
    public static <T> List<T> distinct(List<T> list) {
        List<T> newList = new CopyOnWriteArrayList<>();
        for (T t : list) {
            if (!newList.contains(t)) {
                newList.add(t);
            }
        }

        return newList;
    }

    /** Splits the list into n parts; the first (size % n) parts get one extra element */
    public static <T> List<List<T>> partition(List<T> list, int n) {
        if (ListUtils.isEmpty(list)) {
            return null;
        }

        List<List<T>> partitions = new ArrayList<>();

        // For 10 elements and n = 3, remain is 1 and size is 3, so the parts are [0,4), [4,7) and
        // [7,10); last shifts each later start past the extra elements already handed out. n must
        // be positive, since zero divides by zero here. With n larger than the list, the trailing
        // parts are empty.
        int remain = list.size() % n;
        int size = list.size() / n;
        int last = 0;
        for (int i = 0; i < n; ++i) {
            List<T> subList = null;
            if (remain > 0) {
                subList = list.subList(last + i * size, last + i * size + size + 1);
                last++;
                remain--;
            } else {
                subList = list.subList(last + i * size, last + i * size + size);
            }
            // Each part is a subList view backed by the input list, not a copy.
            partitions.add(subList);
        }

        return partitions;
    }
}
