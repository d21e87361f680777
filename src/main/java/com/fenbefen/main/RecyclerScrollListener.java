/*
 * Sums RecyclerView scroll deltas in the direction that would flip its state and calls onShown
 * once more than 10 px down is collected while visible, or onHidden once more than 20 px up is
 * collected while not visible.
 */
package com.fenbefen.main;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private DialerPresenter.ViewCallback listener;
    private int lastDy = 0;
    private boolean visible = true;

    public RecyclerScrollListener(DialerPresenter.ViewCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The total is checked before this event's dy is added, so a crossing takes effect on the
        // next event: dy 6 then 6 gives 12, and the third call fires onShown.
        if (this.lastDy > 10 && this.visible) {
            this.visible = false;
            this.listener.onShown();
            this.lastDy = 0;
        } else if (this.lastDy < -20 && !this.visible) {
            this.visible = true;
            this.listener.onHidden();
            this.lastDy = 0;
        }
        // Only accumulate scrolling in the direction that would toggle the state
        if ((this.visible && dy > 0) || (!this.visible && dy < 0)) {
            this.lastDy += dy;
        }
    }
}
