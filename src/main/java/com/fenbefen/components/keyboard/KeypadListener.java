package com.fenbefen.components.keyboard;

/**
 * Receives the keys pressed on a DialerKeypad.
 */
public interface KeypadListener {
    void onKeyPressed(char c, DialerKeypad.KeyPressType keyPressType);
}
