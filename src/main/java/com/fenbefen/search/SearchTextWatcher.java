/*
 * Switches between the history view and the result list as the search text changes; it never
 * starts a search itself.
 */
package com.fenbefen.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final GlobalSearchActivity activity;

    SearchTextWatcher(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change shows the list; empty text, for example after deleting the last character,
        // then clears the rows and brings back the history.
        activity.historyContainer.setVisibility(View.GONE);
        activity.listContainer.setVisibility(View.VISIBLE);
        if (s.length() == 0) {
            activity.resultAdapter.setNewData(null);
            activity.listContainer.setVisibility(View.GONE);
            activity.historyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
