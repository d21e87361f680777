/*
 * Glide target for one history row's avatar: once the drawable is ready it is put into the round
 * image view and the loading spinner beside it is hidden.
 */
package com.fenbefen.wizard.search;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenbefen.widget.CircleLoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

class AvatarLoadTarget extends SimpleTarget<Drawable> {

    final SearchHistoryFragment.HistoryAdapter adapter;
    final CircleImageView avatarView;
    final CircleLoadingView progressView;

    /**
     * The caller makes the spinner visible before the load starts, as HistoryAdapter.convert does,
     * and this target hides it again.
     */
    AvatarLoadTarget(SearchHistoryFragment.HistoryAdapter adapter, CircleImageView circleImageView, CircleLoadingView circleLoadingView) {
        this.adapter = adapter;
        this.avatarView = circleImageView;
        this.progressView = circleLoadingView;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        this.avatarView.setImageDrawable(drawable);
        // Invisible rather than gone, so the spinner keeps its space in the layout.
        this.progressView.setVisibility(View.INVISIBLE);
    }
}
