package com.fenbefen.contact.details;

import com.google.android.gms.ads.b_2;

/**
 * Shows the ad container once the ad callback fires.
 */
class ContactsDetailsAdListener extends b_2 {
    final ContactsDetailsActivity activity;

    ContactsDetailsAdListener(ContactsDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The container stays hidden until this callback runs.
     */
    @Override
    public void d() {
        // Reveal the ad container.
        activity.adContainer.setVisibility(0);
    }
}
