package com.fenbefen.util;

import android.content.Context;

public class DimensionUtils {

    /** Density-independent pixels to whole pixels on this screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
