/*
 * Google sign-in provider. The constructor builds a sign-in client that requests an ID token and
 * the email address. Login stores the callback, subscribes this object on the default EventBus and
 * starts a proxy activity carrying the sign-in intent. The outcome returns as a LoginResultEvent
 * to onGoogleLoginEvent, which answers the callback once, then unsubscribes and clears the
 * callback until the next login.
 */
package com.fenbefen.auth.google;

import android.content.Context;
import android.content.Intent;

import callerid.callername.truecaller.xcaller.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.fenbefen.auth.LoginCallback;
import com.fenbefen.login.proxy.LoginProxyActivity;
import com.fenbefen.login.proxy.LoginResultEvent;
import com.fenbefen.login.result.GoogleLoginResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GooglePlatform extends BasePlatform<GoogleLoginResult> {

    private LoginCallback<GoogleLoginResult> callback;

    private GoogleSignInOptions signInOptions;

    private GoogleSignInClient signInClient;

    public GooglePlatform(Context context) {
        super(context);

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // requestIdToken takes the client ID from a string resource so the returned account
        // includes an ID token; requestEmail adds the address.
        builder.requestIdToken(context.getString(R.string.google_client_id))
                .requestEmail();
        signInOptions = builder.build();
        signInClient = GoogleSignIn.getClient(context, signInOptions);
    }

    @Override
    public void logout() {
        if (signInClient != null) {
            GoogleLogoutCallback callback = new GoogleLogoutCallback(this);
            signInClient.signOut().addOnCompleteListener(callback);
        }
    }

    /** Launches Google's sign-in intent through LoginProxyActivity, which posts the result. */
    @Override
    public void login(LoginCallback<GoogleLoginResult> callback) {
        this.callback = callback;
        // EventBus throws if a subscriber registers twice, which would happen if login is called
        // again before a result arrives; the check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // FLAG_ACTIVITY_NEW_TASK is required when the stored context is not an activity, for
        // example the application context.
        context.startActivity(new Intent(context, LoginProxyActivity.class).putExtra("platform", "Google")
                .putExtra("signIntent", signInClient.getSignInIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Subscribe
    public void onGoogleLoginEvent(LoginResultEvent<GoogleLoginResult> event) {
        handleResult(event, callback);

        // Unregistering after each result keeps later events from reaching a stale callback; the
        // next login registers this object again.
        EventBus.getDefault().unregister(this);
        callback = null;
    }

}
