/*
 * Keeps one platform object per name and routes login and logout to it. Each object is created
 * lazily through the factory on first use and cached in the map, so later calls reuse the same
 * instance and its sign-in client. An unsupported name throws from the factory before anything is
 * cached, so it is never stored.
 */
package com.fenbefen.auth;

import android.content.Context;

import com.fenbefen.auth.google.BasePlatform;

import java.util.HashMap;

public class LoginPlatformManager {
    private HashMap<String, BasePlatform> platforms = new HashMap<>();

    public void logout(Context context, String platform) {
        BasePlatform loginPlatform = getPlatform(context, platform);
        loginPlatform.logout();
    }

    /** Signs in with the named platform; the callback hears the outcome. */
    public void loginWithPlatform(Context context, String platform, LoginCallback callback) {
        getPlatform(context, platform).login(callback);
    }

    private BasePlatform getPlatform(Context context, String platform) {
        BasePlatform basePlatform = platforms.get(platform);
        if (basePlatform == null) {
            basePlatform = LoginPlatformFactory.createPlatform(platform, context);
            platforms.put(platform, basePlatform);
        }
        return basePlatform;
    }
}
