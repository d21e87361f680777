package com.fenbefen.components.keyboard;

/**
 * The keypad's actions listener: told of a long press on a key (its character and the key's
 * index). Returns true when it handled the press.
 */
public interface KeypadActionsListener {
    boolean onLongPress(int key, int index);
}
