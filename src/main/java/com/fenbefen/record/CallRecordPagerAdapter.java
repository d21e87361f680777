/*
 * Pager adapter that serves the activity's fragments list by index, so the page count and page
 * order follow that list.
 */
package com.fenbefen.record;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class CallRecordPagerAdapter extends FragmentPagerAdapter {

    final CallRecordActivity activity;


    CallRecordPagerAdapter(CallRecordActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }
}
