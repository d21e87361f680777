/*
 * A ProgressBar fixed to indeterminate mode, so it spins without any progress value being set.
 */
package com.fenbefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The after-call screen's spinning progress indicator.
 */
public class CyclicProgressBar extends ProgressBar {

    public CyclicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
