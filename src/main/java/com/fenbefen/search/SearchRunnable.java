/*
 * Runs a search with whatever the field holds when it executes, not when it was posted.
 */
package com.fenbefen.search;

class SearchRunnable implements Runnable {
    final GlobalSearchActivity activity;

    SearchRunnable(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.doSearch(activity.searchField.getText().toString());
    }
}
