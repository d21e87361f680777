/*
 * Takes a finished search, stores its contact on the activity and has the activity redraw the
 * details from that field; errors are ignored.
 */
package com.fenbefen.contact.details;

import com.fenbefen.search.api.SearchManager;
import com.fenbefen.search.bean.SearchResult;

class ContactsDetailsSearchCallback implements SearchManager.SearchCallback {
    final ContactsDetailsActivity activity;

    ContactsDetailsSearchCallback(ContactsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SearchResult searchResult) {
        // A null result keeps whatever contact the activity already holds.
        if (searchResult == null) {
            return;
        }
        activity.contact = searchResult.getContact();
        activity.showContactDetails();
    }

    @Override
    public void onError(String message, int code) {}
}
