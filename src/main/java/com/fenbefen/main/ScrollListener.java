/*
 * Logs the first and last visible positions and the adapter's item count each time the list
 * scrolls, and does nothing else.
 */
package com.fenbefen.main;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {
    final DialerPresenter presenter;

    ScrollListener(DialerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast assumes a LinearLayoutManager; if the manager is null, the method returns here
        // without logging.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        if (recyclerView.getAdapter() != null) {
            Log.e("CallerHolder", "onScrolled: " + firstPosition + "    lastPosition" + layoutManager.findLastVisibleItemPosition() + "   " + recyclerView.getAdapter().getItemCount());
        }
    }
}
