package com.fenbefen.wizard;

import com.google.android.gms.ads.b_2;

class AfterCallAdListener extends b_2 {
    final AfterCallActivity activity;

    AfterCallAdListener(AfterCallActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Every error code is ignored: nothing is retried, logged or shown.
     */
    @Override
    public void a(int errorcode) {
    }
}
