/*
 * Page-change listener for the wizard tips pager that makes the fragment's tabLayout visible once
 * a page is selected; scroll callbacks do nothing.
 */
package com.fenbefen.wizard;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class TipsPageListener implements ViewPager.OnPageChangeListener {
    final WizardTipsFragment fragment;

    TipsPageListener(WizardTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Runs on every selection, so the tabs stay visible after the first page change.
        fragment.tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
