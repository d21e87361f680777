/*
 * Bridges the server login call to the session. On success, SessionManager.handleLoginResponse
 * stores the user and any token and posts the login event before the optional listener runs, so
 * the listener already sees the new session. On failure only the listener is told, and the session
 * stays as it was.
 */
package com.fenbefen.session;

import com.fenbefen.net.ApiCallback;
import com.fenbefen.auth.LoginApiCallback;
import com.fenbefen.net.model.LoginApiModel;

class LoginCallback implements ApiCallback<LoginApiModel> {

    final SessionManager sessionManager;
    final LoginApiCallback listener;

    LoginCallback(SessionManager sessionManager, LoginApiCallback listener) {
        this.sessionManager = sessionManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(LoginApiModel apiModel) {
        sessionManager.handleLoginResponse(apiModel);

        if (listener != null) {
            listener.onSuccess(apiModel);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (listener != null) {
            listener.onFailure(throwable);
        }
    }
}
