/*
 * Shows the activity's ad container once an ad has loaded; it is the only ad event this listener
 * handles, so other ad events leave the container as it is.
 */
package com.fenbefen.contact.details;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ContactsDetailsAdListener extends AdListener {
    final ContactsDetailsActivity activity;

    ContactsDetailsAdListener(ContactsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Reveal the ad container.
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
