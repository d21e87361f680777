/*
 * Clips the picture to a rounded rectangle on each draw, rebuilding the path from the view's
 * current size, so a resize needs no extra handling.
 */
package com.fenbefen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that clips its picture to a rectangle with rounded corners (the quick-contact
 * slots' photos).
 */
public class RoundedCornerImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A quarter of the shorter side: a 200×100 view gets corners of radius 25 px.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw so that the picture itself is cut, not only what is
        // drawn after it.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
