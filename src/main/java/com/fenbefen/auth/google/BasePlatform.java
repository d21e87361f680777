/*
 * Abstract base for a login provider, typed by the result it yields. Subclasses supply login and
 * logout, while handleResult turns a posted result event's code into exactly one call on the
 * callback's three methods.
 */
package com.fenbefen.auth.google;

import android.content.Context;

import com.fenbefen.auth.LoginCallback;
import com.fenbefen.login.proxy.LoginResultEvent;

public abstract class BasePlatform<T> {

    protected Context context;

    /**
     * The constructor is package-private, so only classes in this package can extend this base.
     */
    BasePlatform(Context context) {
        this.context = context;
    }

    public abstract void logout();

    /** Starts the platform's sign-in; its outcome reaches the callback once. */
    public abstract void login(LoginCallback<T> callback);

    // 9001: login succeeded, 9002: login failed, any other code counts as cancelled
    <T> void handleResult(LoginResultEvent<T> event, LoginCallback<T> callback) {
        // A null callback makes every branch a no-op, so an event arriving after the callback has
        // been cleared is dropped silently.
        switch (event.getCode()) {
            case 9002:
                if (callback != null) {
                    callback.onError(event.getError());
                }
                break;
            case 9001:
                if (callback != null) {
                    callback.onSuccess(event.getResult());
                }
                break;
            default:
                if (callback != null) {
                    callback.onCancel();
                }
                break;
        }
    }
}
