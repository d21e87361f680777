package com.fenbefen.block.scan;

import c.c.d.b_2;

import java.util.List;

// Passes each list through unchanged; zipping with a timer paces the emissions
public final class ListDelayZipper implements b_2<List<String>, Long, List<String>> {
    public static final ListDelayZipper INSTANCE = new ListDelayZipper();

    private ListDelayZipper() {}

    /**
     * t2, the timer value, is ignored.
     */
    public final List<String> apply(List<String> t1, Long t2) {
        return t1;
    }

}
