/*
 * Glide target for a local contact's avatar in SearchResultAdapter. When the image URL loads, it
 * puts the drawable into the circular view and hides the row's loading bar. The adapter keeps the
 * target returned by Glide in the view's tag, so a later bind of the same view can clear it.
 */
package com.fenbefen.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenbefen.widget.CircleLoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

class ContactPhotoTarget extends SimpleTarget<Drawable> {
  final SearchResultAdapter adapter;
  final CircleImageView imageView;
  final CircleLoadingView progressBar;

  ContactPhotoTarget(SearchResultAdapter adapter, CircleImageView imageView, CircleLoadingView progressBar) {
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
