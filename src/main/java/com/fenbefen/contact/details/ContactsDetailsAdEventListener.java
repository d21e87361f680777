package com.fenbefen.contact.details;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class ContactsDetailsAdEventListener implements OnInitializationCompleteListener {
    final ContactsDetailsActivity activity;

    /**
     * Holds the activity the ads are initialized for.
     */
    ContactsDetailsAdEventListener(ContactsDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The initialization status is ignored.
     */
    @Override
    public void onInitializationComplete(InitializationStatus status) {}
}
