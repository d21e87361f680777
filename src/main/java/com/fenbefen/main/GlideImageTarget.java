package com.fenbefen.main;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b.b_2;

class GlideImageTarget extends com.bumptech.glide.f.a.f_2<Drawable> {
    final RecentCallAdapter.RecentContactViewHolder holder;

    GlideImageTarget(RecentCallAdapter.RecentContactViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Drawable resource, b_2<? super Drawable> transition) {
        // The delivered drawable replaces the avatar directly; the transition argument is not
        // used.
        holder.avatar.setImageDrawable(resource);
    }
}
