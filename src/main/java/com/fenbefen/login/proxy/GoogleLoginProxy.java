/*
 * Drives a Google sign-in from a host activity. launchSignIn starts the sign-in intent carried by
 * the base class's login intent, under request code 0. onSignInResult turns the matching activity
 * result into either a GoogleLoginResult or an error, and hands it back to the base class. release
 * defers to the base class's releaseIntent.
 */
package com.fenbefen.login.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.fenbefen.auth.LoginPlatformConstants;
import com.fenbefen.login.result.GoogleLoginResult;

/**
 * Login with google platform proxy
 */
public class GoogleLoginProxy extends LoginProxy<GoogleLoginResult> {
    public GoogleLoginProxy(Activity activity) {
        super(activity);
    }

    @Override
    public void onSignInResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored, so this 0 must stay in step with the one
        // in launchSignIn.
        if (requestCode == 0) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the sign-in did not succeed, which sends
                // control to the error path instead of building a result.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                GoogleLoginResult result = new GoogleLoginResult(account, account.getIdToken());
                setPlatformLoginResult(result);

                Log.d(LoginPlatformConstants.platformName, "Google login success");
            } catch (ApiException e) {
                setPlatformLoginError(e);
                Log.e(LoginPlatformConstants.platformName, "google login failed", e);
            }
        }
    }

    @Override
    public void launchSignIn() {
        getActivity().startActivityForResult(getLoginIntent().getSignInIntent(), 0);
    }

    @Override
    public void release() {
        releaseIntent();
    }
}
