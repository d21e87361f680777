/*
 * Zoomable PhotoView tied to one PhotoItem. When loadImage is called, Glide loads the item's url
 * into this view with the shared avatar request options.
 */
package com.fenbefen.widget.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.chrisbanes.photoview.PhotoView;
import com.fenbefen.util.AvatarOptions;

public class GalleryPhotoView extends PhotoView {

    private PhotoItem photo;

    public GalleryPhotoView(Context context, PhotoItem photo) {
        super(context);
        this.photo = photo;
    }

    /**
     * Nothing is fetched at construction, so the image appears only after this call. photo must be
     * non-null because its url is read here.
     */
    public void loadImage() {
        RequestBuilder<Drawable> glideRequest = Glide.with(getContext()).load(photo.url);
        glideRequest.apply(AvatarOptions.getOptions());
        glideRequest.into(this);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
