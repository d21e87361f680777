package com.fenbefen.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The main screen's floating action button; its button view is the one a touch is measured
 * against.
 */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getButtonView() {
        return this;
    }
}
