/*
 * Ad listener handed to the history screen's native ad loader; it keeps a reference to that
 * fragment.
 */
package com.fenbefen.wizard.search;

import com.google.android.gms.ads.AdListener;

class SearchHistoryAdListener extends AdListener {

    final SearchHistoryFragment fragment;

    SearchHistoryAdListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
