/*
 * Produces recoloured drawables. The first two load a resource and call mutate, so the colour
 * filter stays off other drawables sharing that resource's state. They then apply an SRC_ATOP
 * filter, which recolours while keeping the drawable's alpha. tintDrawable instead sets a tint
 * through DrawableCompat on a drawable the caller supplies.
 */
package com.fenbefen.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    /**
     * tintColorId is a color resource id, resolved in applyTint; getColorFilteredDrawable takes an
     * already resolved color value instead.
     */
    public static Drawable getTintedDrawable(Context context, int resId, int tintColorId) {
        Drawable d = context.getResources().getDrawable(resId).mutate();
        return applyTint(context, d, tintColorId);
    }

    public static Drawable getColorFilteredDrawable(Context context, int resId, int color) {
        Drawable d = context.getResources().getDrawable(resId).mutate();
        d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return d;
    }

    private static Drawable applyTint(Context context, Drawable d, int tintColorId) {
        d.setColorFilter(context.getResources().getColor(tintColorId), PorterDuff.Mode.SRC_ATOP);
        return d;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // The wrapped drawable is what gets tinted, so callers must use the returned object rather
        // than the one they passed in.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);

        return drawable;
    }
}
