package com.fenbefen.net.model;

import com.fenbefen.login.entity.UserInfo;

/**
 * Answer to a profile update: the user as the server stored it.
 */
public class LoginApiModel extends BaseApiModel {
    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }
}
