/*
 * Keeps the main activity in step with the selected tab. For pages 0, 1 and 2 it stores the
 * position in dialerState, logs a tab event, calls onHidden and sets the floating button's icon.
 * Other positions change nothing, and the scroll callbacks are empty.
 */
package com.fenbefen.main;

import androidx.viewpager.widget.ViewPager;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.analytics.EventTracker;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        switch (position) {
            case 0:
                activity.dialerState = 0;
                EventTracker.logEvent("tab_search");
                activity.onHidden();
                activity.fab.setImageResource(R.drawable.keyboard_up);
                break;
            case 1:
                activity.dialerState = 1;
                EventTracker.logEvent("tab_caller");
                activity.onHidden();
                activity.fab.setImageResource(R.drawable.keyboard_up);
                break;
            case 2:
                activity.dialerState = 2;
                EventTracker.logEvent("tab_contact");
                activity.onHidden();
                // Only the third page uses the add icon; the first two show the keyboard icon.
                activity.fab.setImageResource(R.drawable.add_plus_button);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
