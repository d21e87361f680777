package com.fenbefen.block.scan;

import io.reactivex.functions.BiFunction;

// Passes each number through unchanged; zipping with a timer paces the emissions
public final class StringDelayZipper implements BiFunction<String, Long, String> {
    public static final StringDelayZipper INSTANCE = new StringDelayZipper();

    private StringDelayZipper() {}

    /**
     * t2, the timer value, is ignored.
     */
    public final String apply(String t1, Long t2) {
        return t1;
    }

}
