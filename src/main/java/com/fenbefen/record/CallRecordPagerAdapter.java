package com.fenbefen.record;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m;
import androidx.fragment.app.y;

/**
 * The page count and pages come straight from the activity's fragments list, in list order.
 */
class CallRecordPagerAdapter extends y {

    final CallRecordActivity activity;


    CallRecordPagerAdapter(CallRecordActivity activity, m fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int a() {
        return activity.fragments.size();
    }

    @Override
    public Fragment c(int position) {
        return activity.fragments.get(position);
    }
}
