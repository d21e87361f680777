/*
 * Takes name-search results for GlobalSearchActivity, turns the contact list into rows through
 * buildNameResults and shows them, or reports the failure as a name-search error (type 0).
 */
package com.fenbefen.search;

import android.util.Log;

import com.fenbefen.analytics.EventTracker;
import com.fenbefen.data.table.Contact;
import com.fenbefen.model.CallResultItem;
import com.fenbefen.search.api.SearchManager;

import java.util.List;

class NameSearchCallback implements SearchManager.ContactsCallback {
    final GlobalSearchActivity activity;

    NameSearchCallback(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContacts(List<Contact> contacts) {
        // buildNameResults returns at least three rows, so the emptiness check never blocks; the
        // success event is logged even when the activity is destroyed.
        List<CallResultItem> results = activity.buildNameResults(contacts);
        EventTracker.logEvent("x_caller_name_search_succeed");
        // Results are shown only when isLifecycleDestroyed() is false. Unlike number search, name search never
        // updates key_search_times.
        if (!results.isEmpty() && !activity.isLifecycleDestroyed()) {
            activity.showSearchResults(results);
        }
    }

    @Override
    public void onError(String error, int resultType) {
        Log.e("SearchResultActivity", "accept: " + error);
        // resultType is passed as the error code, so 0 shows the network-error row and 1 the
        // no-result row.
        activity.handleSearchError(0, resultType, error);
    }
}
