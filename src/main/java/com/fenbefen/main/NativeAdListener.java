package com.fenbefen.main;

import com.google.android.gms.ads.b_2;

/**
 * Keeps the ad view holder this listener was built with.
 */
class NativeAdListener extends b_2 {
    final AdViewHolder holder;

    NativeAdListener(AdViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Empty override, so the int argument has no effect.
     */
    @Override
    public void a(int i) {

    }
}
