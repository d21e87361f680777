/*
 * Wraps one immutable int index, taken from the constructor's position argument.
 */
package com.fenbefen.holder;

public class IndexHolder {
    public final int index;

    public IndexHolder(int position) {
        index = position;
    }
}
