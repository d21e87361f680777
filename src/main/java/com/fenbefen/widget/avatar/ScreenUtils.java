/*
 * Reads screen measures from the app's resources and display metrics.
 */
package com.fenbefen.widget.avatar;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * Screen measures the gallery's animations start from.
 */
class ScreenUtils {

    static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the system has no such dimension, and the height is then
        // taken as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The whole screen, in pixels.
     */
    static RectF getBounds(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new RectF(0, 0, metrics.widthPixels, metrics.heightPixels);
    }
}
