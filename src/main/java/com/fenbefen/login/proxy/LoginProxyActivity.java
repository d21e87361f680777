/*
 * Hosts a platform sign-in with no screen transitions. onCreate picks a proxy from the intent's
 * platform extra and, on first creation, launches its sign-in. onActivityResult passes the result
 * to that proxy and closes the screen, and onDestroy releases the proxy. All three rely on the
 * proxy having been set.
 */
package com.fenbefen.login.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenbefen.wizard.BaseAppCompatActivity;

public class LoginProxyActivity extends BaseAppCompatActivity {
    private LoginProxy proxy;

    private void createProxy(LoginIntent intent) {
        // Only "Google" sets a proxy; any other platform, or a missing extra, leaves proxy null.
        if (TextUtils.equals("Google", intent.getPlatform())) {
            proxy = new GoogleLoginProxy(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // sign-in result handle
        proxy.onSignInResult(requestCode, resultCode, data);

        // Every result ends this screen, so each launch is answered by exactly one result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);

        // create proxy
        createProxy(new LoginIntent(getIntent()));
        // start sign-in, unless a recreated screen still waits for the one already started
        if (savedInstanceState == null) {
            proxy.launchSignIn();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // release proxy
        proxy.release();
    }
}
