package com.fenbefen.session;

import com.fenbefen.auth.LoginApiCallback;
import com.fenbefen.auth.LoginCallback;
import com.fenbefen.login.entity.UserInfo;
import com.fenbefen.login.result.GoogleLoginResult;

/**
 * Takes a Google sign-in's account to the server as the user's profile; the server's answer then
 * starts the session. A cancelled or failed sign-in leaves the session as it was.
 */
class PlatformLoginCallback implements LoginCallback<GoogleLoginResult> {

    final SessionManager sessionManager;
    final String platform;
    final LoginApiCallback listener;

    PlatformLoginCallback(SessionManager sessionManager, String platform, LoginApiCallback listener) {
        this.sessionManager = sessionManager;
        this.platform = platform;
        this.listener = listener;
    }

    @Override
    public void onSuccess(GoogleLoginResult result) {
        UserInfo user = new UserInfo();
        user.userName = result.account.getDisplayName();
        user.email = result.account.getEmail();
        user.avatarUrl = result.account.getPhotoUrl() == null ? null : result.account.getPhotoUrl().toString();
        user.platform = platform;
        sessionManager.login(user, listener);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(Exception error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
