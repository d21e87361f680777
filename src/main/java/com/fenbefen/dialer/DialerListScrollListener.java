package com.fenbefen.dialer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class DialerListScrollListener extends RecyclerView.n {
    final DialerActivity activity;

    DialerListScrollListener(DialerActivity activity) {
        this.activity = activity;
    }

    /**
     * On every new scroll state, collapses the input window and shows the dialer button before
     * delegating.
     */
    @Override
    public void a(RecyclerView recyclerView, int newState) {
        activity.inputWindow.setVisibility(View.GONE);
        activity.dialerButton.setVisibility(View.VISIBLE);
        super.a(recyclerView, newState);
    }
}
