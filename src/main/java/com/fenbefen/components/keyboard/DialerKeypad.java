/*
 * Builds a three-column grid of twelve text keys from one character string and forwards their taps
 * and long presses to two listeners that are set afterwards. Each key's lambdas capture its
 * character and position and read the listener fields only at press time, so listeners can be set
 * or replaced after construction. Until a listener is set, the presses it would receive are
 * ignored.
 */
package com.fenbefen.components.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The dialer's own keypad: twelve keys (1-9, *, 0, #) in four rows. A tap sends the key's
 * character to the dialpad listener; a long press goes to the actions listener.
 */
public class DialerKeypad extends GridLayout {
    /**
     * The order of characters decides the layout: position i goes to row i/3 and column i%3, so
     * '*' (9) lands at row 3, column 0 and '#' (11) at row 3, column 2.
     */
    private static final String KEYS = "123456789*0#";
    private KeypadListener dialpadListener;
    private KeypadActionsListener actionsListener;

    public DialerKeypad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < KEYS.length(); i++) {
            final char c = KEYS.charAt(i);
            final int index = i;
            TextView key = new TextView(context);
            key.setText(String.valueOf(c));
            key.setTextSize(26);
            key.setGravity(Gravity.CENTER);
            key.setContentDescription(String.valueOf(c));
            LayoutParams params = new LayoutParams(spec(i / 3, 1f), spec(i % 3, 1f));
            // A zero width with column weight 1 shares the row's width equally among the three
            // columns.
            params.width = 0;
            // This is 56 dp in pixels; at density 2.0 it is 112.
            params.height = (int) (56 * density);
            key.setOnClickListener(v -> {
                if (dialpadListener != null) {
                    dialpadListener.onKeyPressed(c, KeyPressType.UP);
                }
            });
            // With no actions listener this returns false, so the long press is left unconsumed.
            key.setOnLongClickListener(v -> actionsListener != null && actionsListener.onLongPress(c, index));
            addView(key, params);
        }
    }

    /** Colours the key labels with the colour resource given. */
    public void setColor(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setDialpadListener(KeypadListener listener) {
        dialpadListener = listener;
    }

    public void setActionsListener(KeypadActionsListener listener) {
        actionsListener = listener;
    }

    public enum KeyPressType {
        UP
    }
}
