/*
 * Pages are the GalleryPhotoView instances from the list themselves: instantiateItem adds one to
 * the pager and returns it as its key, which isViewFromObject compares by identity.
 */
package com.fenbefen.widget.avatar;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per photo view; a page loads its image when it is added to the pager.
 */
class PhotoPagerAdapter extends PagerAdapter {
    private final List<GalleryPhotoView> photoViews;

    PhotoPagerAdapter(List<GalleryPhotoView> photoViews) {
        this.photoViews = photoViews;
    }

    @Override
    public int getCount() {
        return photoViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GalleryPhotoView photoView = photoViews.get(position);
        container.addView(photoView);
        // The pager instantiates a page again when it comes back into range after destroyItem, so
        // its image loads again.
        photoView.loadImage();
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view stays in the list for reuse; only its place in the pager is removed.
        container.removeView((View) object);
    }
}
