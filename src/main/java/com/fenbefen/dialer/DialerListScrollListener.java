/*
 * Any scroll state change of the call-log list, including returning to idle, hides the activity's
 * input window and shows dialerButton, which lets the user reopen it.
 */
package com.fenbefen.dialer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class DialerListScrollListener extends RecyclerView.OnScrollListener {
    final DialerActivity activity;

    DialerListScrollListener(DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        activity.inputWindow.setVisibility(View.GONE);
        activity.dialerButton.setVisibility(View.VISIBLE);
        super.onScrollStateChanged(recyclerView, newState);
    }
}
