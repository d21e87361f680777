/*
 * Handles ad events for the main activity: a loaded ad makes the gift icon shake via
 * createShakeAnimation(5), and closing an ad starts a fresh interstitial request.
 */
package com.fenbefen.main;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.giftIcon.setAnimation(activity.createShakeAnimation(5));
    }

    @Override
    public void onAdClosed() {
        // load the next interstitial
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
