/*
 * Holds the host activity and the LoginIntent parsed from its launch intent until releaseIntent
 * clears both. Subclasses start sign-in, receive activity results and report through the two
 * protected setters, which post on the default EventBus.
 */
package com.fenbefen.login.proxy;

import android.app.Activity;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs one platform's sign-in inside LoginProxyActivity and posts its outcome as a
 * LoginResultEvent, which the platform that started the sign-in receives.
 */
public abstract class LoginProxy<T> {
    private Activity activity;
    private LoginIntent loginIntent;

    public LoginProxy(Activity activity) {
        this.activity = activity;
        this.loginIntent = new LoginIntent(activity.getIntent());
    }

    public Activity getActivity() {
        return activity;
    }

    public LoginIntent getLoginIntent() {
        return loginIntent;
    }

    protected void setPlatformLoginResult(T result) {
        // Code 9001 carries the result with a null error.
        EventBus.getDefault().post(new LoginResultEvent<>(9001, result, null));
    }

    protected void setPlatformLoginError(Exception error) {
        // Code 9002 carries the error with a null result.
        EventBus.getDefault().post(new LoginResultEvent<T>(9002, null, error));
    }

    /**
     * After this, getActivity and getLoginIntent return null, so subclasses must not use them once
     * released.
     */
    protected void releaseIntent() {
        loginIntent = null;
        activity = null;
    }

    public abstract void onSignInResult(int requestCode, int resultCode, Intent data);

    public abstract void launchSignIn();

    public abstract void release();
}
