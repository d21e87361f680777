/*
 * Receives a drawable loaded by Glide and places it in the avatar view of the given recent-contact
 * row; only the ready callback is overridden.
 */
package com.fenbefen.main;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class GlideImageTarget extends SimpleTarget<Drawable> {
    final RecentCallAdapter.RecentContactViewHolder holder;

    GlideImageTarget(RecentCallAdapter.RecentContactViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        holder.avatar.setImageDrawable(resource);
    }
}
