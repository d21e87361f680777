/*
 * Watches a NestedScrollView and fires a callback once per change of direction: a step down of
 * more than 10 px while marked visible calls onShown, and a step up of more than 20 px while not
 * visible calls onHidden.
 */
package com.fenbefen.main;

import androidx.core.widget.NestedScrollView;

public class NestedScrollListener implements NestedScrollView.OnScrollChangeListener {
    private DialerPresenter.ViewCallback listener;
    private int lastDy = 0;
    private boolean visible = true;

    public NestedScrollListener(DialerPresenter.ViewCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the change of this single event counts; small steps never add up.
        this.lastDy = scrollY - oldScrollY;
        if (this.lastDy > 10 && this.visible) {
            this.visible = false;
            this.listener.onShown();
            return;
        }
        if (this.lastDy < -20 && !this.visible) {
            this.visible = true;
            this.listener.onHidden();
        }
    }
}
