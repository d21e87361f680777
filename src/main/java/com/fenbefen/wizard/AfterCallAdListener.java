/*
 * Ad listener tied to an after-call activity; a failed ad load is ignored by the empty override.
 */
package com.fenbefen.wizard;

import com.google.android.gms.ads.AdListener;

class AfterCallAdListener extends AdListener {
    final AfterCallActivity activity;

    AfterCallAdListener(AfterCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
