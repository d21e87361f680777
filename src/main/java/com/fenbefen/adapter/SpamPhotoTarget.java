/*
 * Glide target for a global result's avatar in bindContact: a loaded drawable goes into the
 * circular view and the loading bar is hidden. Because the image arrives after binding, it
 * replaces any spam avatar set then. The target returned by Glide is kept in the view's tag, so
 * the next bind clears it.
 */
package com.fenbefen.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenbefen.widget.CircleLoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

class SpamPhotoTarget extends SimpleTarget<Drawable> {
  final SearchResultAdapter adapter;
  final CircleImageView imageView;
  final CircleLoadingView progressBar;

  SpamPhotoTarget(SearchResultAdapter adapter, CircleImageView imageView, CircleLoadingView progressBar) {
    this.adapter = adapter;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
    this.imageView.setImageDrawable(resource);
    // Invisible rather than gone, so the bar keeps its space in the layout.
    this.progressBar.setVisibility(View.INVISIBLE);
  }
}
