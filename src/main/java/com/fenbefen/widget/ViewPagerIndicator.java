package com.fenbefen.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab strip over a ViewPager whose tab titles are given apart from the pager's adapter.
 */
public class ViewPagerIndicator extends SmartTabLayout {

    private List<String> titles = new ArrayList<>();

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabItemTitles(List<String> titles) {
        this.titles = titles;
    }

    /** Links the tabs to the pager, one tab per title, and selects the tab at position. */
    public void setViewPager(ViewPager viewPager, int position) {
        setCustomTabView((container, tab, adapter) -> createDefaultTabView(titles.get(tab)));
        setViewPager(viewPager);
        viewPager.setCurrentItem(position);
    }
}
