package com.fenbefen.main;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

class MainAdListener extends b_2 {
    final MainActivity activity;

    /**
     * Keeps the activity so callbacks can reach its gift icon and interstitial fields.
     */
    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
        activity.giftIcon.setAnimation(activity.createShakeAnimation(5));
    }

    @Override
    public void a() {
        // load the next interstitial
        activity.interstitialAd.a(new d_2.a_2().a());
    }
}
