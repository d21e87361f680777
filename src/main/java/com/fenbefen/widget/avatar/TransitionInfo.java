package com.fenbefen.widget.avatar;

import android.widget.ImageView;

/**
 * Where the thumbnail that opened the gallery sits on screen and how big it and its image are,
 * so that the gallery can grow out of it and shrink back into it.
 */
class TransitionInfo {
    String imageUrl;
    int index;
    int[] location;
    int viewWidth;
    int viewHeight;
    int imageWidth;
    int imageHeight;
    ImageView.ScaleType scaleType;
}
