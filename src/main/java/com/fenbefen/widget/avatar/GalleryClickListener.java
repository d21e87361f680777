package com.fenbefen.widget.avatar;

import android.view.View;

/**
 * Taken by the gallery itself, so that taps on its mask do not reach the screen beneath it.
 */
class GalleryClickListener implements View.OnClickListener {
    final GalleryView view;

    GalleryClickListener(GalleryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}
