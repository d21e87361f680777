package com.fenbefen.net.model;

import com.fenbefen.login.entity.UserInfo;

/**
 * Answer to a profile update: the user as the server stored it.
 */
public class LoginApiModel extends BaseApiModel {
    private UserInfo user;
    private String token;

    /** The session token the server hands out with the user, or null. */
    public String getToken() {
        return token;
    }

    public UserInfo getUser() {
        return user;
    }
}
