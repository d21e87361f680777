package com.fenbefen.auth.google;

import android.util.Log;

import b.e.b.a.d.c_2;
import b.e.b.a.d.h;

/**
 * Only logs what it receives under the GooglePlatform tag. No caller hears when logout finishes.
 */
class GoogleLogoutCallback implements c_2<Void> {

    final GooglePlatform platform;

    GoogleLogoutCallback(GooglePlatform platform) {
        this.platform = platform;
    }

    @Override
    public void a(h<Void> task) {
        Log.d("GooglePlatform", "logout " + task);
    }
}
