/*
 * Wraps one immutable int code so it can travel as an object.
 */
package com.fenbefen.holder;

public class CodeHolder {
    public final int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
