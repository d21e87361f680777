/*
 * One-shot layout listener that starts the gallery's enter animation once scaleImageView is laid
 * out, then unregisters itself so later layouts don't replay it.
 */
package com.fenbefen.widget.avatar;

import android.view.ViewTreeObserver;

class ScaleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GalleryView view;

    ScaleLayoutListener(GalleryView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.animateEnter(view.transitionInfo);

        view.scaleImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
