/*
 * A Google Mobile Ads listener tied to one ad row holder; a failed load leaves that row as it is.
 */
package com.fenbefen.main;

import com.google.android.gms.ads.AdListener;

class NativeAdListener extends AdListener {
    final AdViewHolder holder;

    NativeAdListener(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
