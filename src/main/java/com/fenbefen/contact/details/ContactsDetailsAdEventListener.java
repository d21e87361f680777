package com.fenbefen.contact.details;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class ContactsDetailsAdEventListener implements OnInitializationCompleteListener {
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
    public void onInitializationComplete(InitializationStatus event) {}
}
