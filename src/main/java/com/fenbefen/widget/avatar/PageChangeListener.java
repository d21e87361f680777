package com.fenbefen.widget.avatar;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the gallery's current index and its "n/total" counter in step with the pager.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GalleryView view;

    PageChangeListener(GalleryView view) {
        this.view = view;
        // The pager reports no selection for the page it opens on, so the counter starts here.
        onPageSelected(view.transitionInfo.index);
    }

    @Override
    public void onPageSelected(int position) {
        view.currentIndex = position;
        view.sizeView.setText((position + 1) + "/" + view.photoItems.size());
    }
}
