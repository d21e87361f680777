/*
 * Starts the scan line's endless up-and-down sweep once the scan border has been laid out. The
 * line moves from the border's top to 5 pixels above its bottom over 2000 ms, then reverses; with
 * top 100 and bottom 500 it runs between 100 and 495. The listener removes itself after the first
 * layout, so each registration starts one animation.
 */
package com.fenbefen.block.scan;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

class ScanLineAnimator implements ViewTreeObserver.OnGlobalLayoutListener {
    final CallLogScanActivity activity;

    ScanLineAnimator(CallLogScanActivity callLogScanActivity) {
        activity = callLogScanActivity;
    }
    @Override
    public void onGlobalLayout() {
        TranslateAnimation animation;
        animation = new TranslateAnimation(0, 0, activity.scanBorder.getTop(), activity.scanBorder.getBottom() - 5);
        animation.setDuration(2000);
        animation.setRepeatMode(TranslateAnimation.REVERSE);
        animation.setRepeatCount(TranslateAnimation.INFINITE);
        activity.scanLine.startAnimation(animation);
        activity.scanBorder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
