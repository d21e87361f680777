package com.fenbefen.block.scan;

import io.reactivex.functions.BiFunction;

import java.util.List;

// Passes each list through unchanged; zipping with a timer paces the emissions
public final class ListDelayZipper implements BiFunction<List<String>, Long, List<String>> {
    public static final ListDelayZipper INSTANCE = new ListDelayZipper();

    private ListDelayZipper() {}

    /**
     * t2, the timer value, is ignored.
     */
    public final List<String> apply(List<String> t1, Long t2) {
        return t1;
    }

}
