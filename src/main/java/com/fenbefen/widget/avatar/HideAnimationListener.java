package com.fenbefen.widget.avatar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once the photo has shrunk back onto the thumbnail, the gallery goes away.
 */
class HideAnimationListener extends AnimatorListenerAdapter {
    final GalleryView view;

    HideAnimationListener(GalleryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.scaleImageView.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }
}
