/*
 * Starts a search when the keyboard's search action or Enter is used, by posting the activity's
 * shared SearchRunnable.
 */
package com.fenbefen.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final GlobalSearchActivity activity;

    SearchEditorActionListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers Enter from a hardware keyboard.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            if (activity.searchRunnable != null) {
                // A run that is still queued is dropped first, so one submit gives one search.
                activity.handler.removeCallbacks(activity.searchRunnable);
            }

            activity.handler.post(activity.searchRunnable);
            activity.sendSearchEvent();
            // Returning true consumes the action, so the keyboard does not handle it further.
            return true;
        }
        return false;
    }
}
