/*
 * Glide target that, once a bitmap has loaded, hides the activity's progress bar, shows the
 * background image view, puts the bitmap in the photo view and a blurred copy behind it.
 */
package com.fenbefen.wizard;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenbefen.util.BlurUtils;

class BlurredBitmapTarget extends SimpleTarget<Bitmap> {
    final AfterCallActivity activity;

    BlurredBitmapTarget(final AfterCallActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.backgroundImage.setVisibility(View.VISIBLE);
        activity.photoView.setImageBitmap(bitmap);
        // apply blur
        Bitmap blurredBitmap = BlurUtils.blurBitmap(activity, bitmap, 10f);
        activity.backgroundImage.setImageBitmap(blurredBitmap);
    }
}
