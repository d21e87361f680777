/*
 * Reads the sign-in extras from an intent: the nested sign-in intent under "signIntent" and the
 * platform name under "platform". A missing extra yields null.
 */
package com.fenbefen.login.proxy;

import android.content.Intent;

public class LoginIntent {
    private Intent intent;

    public LoginIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getSignInIntent() {
        return intent.getParcelableExtra("signIntent");
    }

    public String getPlatform() {
        return intent.getStringExtra("platform");
    }
}
