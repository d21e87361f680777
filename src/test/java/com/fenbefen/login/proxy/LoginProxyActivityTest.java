/*
 * Drives a Google platform login end to end under Robolectric. SessionManager.loginWithPlatform
 * starts LoginProxyActivity, and the test builds that activity from the captured intent. It then
 * recreates the activity the way a rotation would and delivers a sign-in result built in the test
 * through onActivityResult. Once the login callback has stored its model in answer, the test
 * checks that the session holds a Google user and a token, and that logout clears both.
 */
package com.fenbefen.login.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenbefen.StandIn;
import com.fenbefen.auth.LoginApiCallback;
import com.fenbefen.net.model.LoginApiModel;
import com.fenbefen.session.SessionManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginProxyActivityTest {
    /**
     * Set only by the callback's onSuccess; await polls it, so the session is read only after
     * login has finished.
     */
    private LoginApiModel answer;

    @Test
    public void googleSignInResultReachesTheSessionAndLogoutClearsIt() throws Exception {
        StandIn.server();
        SessionManager session = SessionManager.getInstance();
        session.loginWithPlatform(RuntimeEnvironment.getApplication(), "Google", new LoginApiCallback() {
            @Override
            public void onSuccess(LoginApiModel model) {
                answer = model;
            }

            @Override
            public void onFailure(Throwable error) {
                // Any login failure is rethrown as an AssertionError from the callback instead of
                // being stored.
                throw new AssertionError(error);
            }
        });
        Intent proxyIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LoginProxyActivity> screen = Robolectric.buildActivity(LoginProxyActivity.class, proxyIntent).setup();
        // setup runs the proxy through its lifecycle, and by then it must have started the sign-in
        // screen for a result.
        assertNotNull(shadowOf(screen.get()).getNextStartedActivityForResult());
        // rotated while Google's screen is open: no second sign-in, and the result still lands
        screen.recreate();
        LoginProxyActivity proxy = screen.get();
        // Drains every launch recorded by the recreated instance. A launch with request code 0,
        // the code the result below is delivered under, would be a second sign-in.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(proxy).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(0, started.requestCode);
        }

        Intent result = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // The result goes to the recreated instance, not the one that started sign-in, so the
        // login must survive recreation.
        shadowOf(proxy).callOnActivityResult(0, Activity.RESULT_OK, result);
        StandIn.await(() -> answer != null);

        assertEquals("Google", session.getUser().platform);
        assertNotNull(session.getToken());
        // logout takes the activity as its context; afterwards both the logged-in flag and the
        // token must be gone.
        session.logout(proxy);
        assertFalse(session.isLoggedIn());
        assertNull(session.getToken());
    }
}
