package com.fenbefen.contact.details;

import com.google.android.gms.ads.a.b_2;
import com.google.android.gms.ads.a.c_2;

class ContactsDetailsAdEventListener implements c_2 {
    final ContactsDetailsActivity activity;

    /**
     * Holds the activity so that ad events can reach it.
     */
    ContactsDetailsAdEventListener(ContactsDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Ad events are received and ignored.
     */
    @Override
    public void a(b_2 event) {}
}
