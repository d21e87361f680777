/*
 * A Glide target for one call row: when the contact photo has loaded, it puts the drawable into
 * that row's avatar and hides the row's loading spinner.
 */
package com.fenbefen.main;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class CallPhotoTarget extends SimpleTarget<Drawable> {
    final CallLogListAdapter.CallViewHolder holder;

    CallPhotoTarget(CallLogListAdapter.CallViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        holder.contactPhoto.setImageDrawable(resource);
        holder.loadingView.setVisibility(View.INVISIBLE);
    }
}
