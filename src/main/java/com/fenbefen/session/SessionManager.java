package com.fenbefen.session;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenbefen.MyApplication;
import com.fenbefen.net.ApiClient;
import com.fenbefen.auth.LoginApiCallback;
import com.fenbefen.auth.LoginPlatformManager;
import com.fenbefen.login.entity.UserEvent;
import com.fenbefen.login.entity.UserInfo;
import com.fenbefen.net.model.LoginApiModel;
import com.fenbefen.util.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton holding the login token and user. Both are kept in memory and mirrored in
 * preferences under "login_token" and "user_info".
 */
public class SessionManager {
    private static final Context appContext = MyApplication.getInstance();
    private static volatile String loginToken;
    private static volatile UserInfo currentUser;
    private static volatile SessionManager instance;

    private LoginPlatformManager platformAuth;

    private SessionManager() {
        reload();
    }

    private String readToken() {
        return PrefsUtils.getString(appContext, "login_token");
    }

    private UserInfo readUser() {
        String userInfo = PrefsUtils.getString(appContext, "user_info");
        return JSON.parseObject(userInfo, UserInfo.class);
    }

    private void clearToken() {
        loginToken = null;
        PrefsUtils.remove(appContext, "login_token");
    }

    private void clearUser() {
        currentUser = null;
        PrefsUtils.remove(appContext, "user_info");
    }

    /**
     * @return login token or null if not logged in
     */
    public String getToken() {
        return loginToken;
    }

    /**
     * @return user info or null if not logged in
     */
    public UserInfo getUser() {
        return currentUser;
    }

    /** Reads the cached session */
    public void reload() {
        currentUser = readUser();
        loginToken = readToken();

        // login platform manager
        platformAuth = new LoginPlatformManager();
    }

    /**
     * Only the user decides login state; a stored token without a user counts as logged out.
     */
    public boolean isLoggedIn() {
        return currentUser != null;
    }

    /**
     * Double-checked locking; instance is volatile so another thread never sees a partly
     * constructed object.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /** Logout platform and clear all cached login info */
    public void logout(Context context) {
        // After this check currentUser is non-null. Its platform is read before clearUser sets it
        // to null, so the platform call must stay first.
        if (!isLoggedIn()) {
            return;
        }

        // platform logout
        platformAuth.logout(context, currentUser.platform);

        // clear cached login info
        clearUser();
        clearToken();

        // notify listeners
        postUserEvent(2, null);
    }

    /** Sends the user info to the server; the returned user is stored */
    public void login(UserInfo userInfo, LoginApiCallback listener) {
        // LoginCallback stores the user returned by the server on success.
        ApiClient client = ApiClient.getInstance();
        client.updateUser(userInfo.userName, userInfo.address,
                userInfo.phoneNumber, userInfo.gender, userInfo.age, userInfo.email, userInfo.avatarUrl, userInfo.platform,
                new LoginCallback(this, listener));
    }

    /**
     * Signs in with a platform (only "Google"); its account is then sent to the server as with
     * login, and the answer starts the session.
     */
    public void loginWithPlatform(Context context, String platform, LoginApiCallback listener) {
        platformAuth.loginWithPlatform(context, platform, new PlatformLoginCallback(this, platform, listener));
    }

    /** Callback from Api login */
    /* package */ void handleLoginResponse(LoginApiModel response) {
        // The user from the response replaces the cached one, not the one passed to login.
        UserInfo user = response.getUser();
        saveUser(user);
        if (response.getToken() != null) {
            loginToken = response.getToken();
            PrefsUtils.putString(appContext, "login_token", loginToken);
        }
        postUserEvent(3, user);
    }

    /** save user info */
    private void saveUser(UserInfo user) {
        currentUser = user;
        PrefsUtils.putString(appContext, "user_info", JSON.toJSONString(user));
    }

    /** Posts a user event on the event bus */
    private void postUserEvent(int action, UserInfo user) {
        // action is passed through unchanged: logout posts 2 with a null user, and a login
        // response posts 3 with the new user.
        UserEvent event = new UserEvent(action, user);
        EventBus.getDefault().post(event);
    }
}
