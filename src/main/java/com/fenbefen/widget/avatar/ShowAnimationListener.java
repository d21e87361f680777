package com.fenbefen.widget.avatar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the thumbnail has grown to full screen, the pager, counter and save button take its place.
 */
class ShowAnimationListener extends AnimatorListenerAdapter {
    final GalleryView view;

    ShowAnimationListener(GalleryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.showGalleryViews();
    }
}
