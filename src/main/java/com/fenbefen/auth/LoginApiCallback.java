/*
 * Receives a login API call's outcome: the parsed model, or the error that ended it.
 */
package com.fenbefen.auth;

import com.fenbefen.net.model.LoginApiModel;

public interface LoginApiCallback {
    void onSuccess(LoginApiModel model);

    void onFailure(Throwable error);
}
