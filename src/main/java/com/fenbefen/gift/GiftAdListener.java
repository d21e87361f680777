/*
 * Ad listener for the gift screen; a loaded ad passes only to the default handling, and a load
 * failure does nothing.
 */
package com.fenbefen.gift;

import com.google.android.gms.ads.AdListener;

class GiftAdListener extends AdListener {

    final GiftActivity activity;

    GiftAdListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
