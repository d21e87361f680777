/*
 * Wraps one immutable String, which may be null, as an object.
 */
package com.fenbefen.holder;

public class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
