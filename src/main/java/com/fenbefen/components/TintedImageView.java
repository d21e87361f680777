package com.fenbefen.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button of the dialer; its tint comes from the layout's app:tint.
 */
public class TintedImageView extends AppCompatImageView {
    public TintedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
