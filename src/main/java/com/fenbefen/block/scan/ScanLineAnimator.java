package com.fenbefen.block.scan;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

/**
 * One-shot layout listener: starts the scan line once scanBorder has bounds.
 */
class ScanLineAnimator implements ViewTreeObserver.OnGlobalLayoutListener {
    final CallLogScanActivity activity;

    ScanLineAnimator(CallLogScanActivity callLogScanActivity) {
        activity = callLogScanActivity;
    }
    @Override
    public void onGlobalLayout() {
        TranslateAnimation mAlphaAnimation;
        // Moves from the border's top to 5 px above its bottom over 2 s, reversing forever.
        mAlphaAnimation = new TranslateAnimation(0, 0, activity.scanBorder.getTop(), (float) activity.scanBorder.getBottom() - 5);
        mAlphaAnimation.setDuration(2000);
        mAlphaAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        mAlphaAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        activity.scanLine.startAnimation(mAlphaAnimation);
        // Removed so that later layout passes do not restart the animation.
        activity.scanBorder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
