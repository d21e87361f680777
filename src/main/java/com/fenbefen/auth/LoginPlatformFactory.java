/*
 * Maps a platform name to a new platform object. Only the exact, case-sensitive name "Google" is
 * accepted; any other value, including null, throws IllegalArgumentException.
 */
package com.fenbefen.auth;

import android.content.Context;
import android.text.TextUtils;

import com.fenbefen.auth.google.BasePlatform;
import com.fenbefen.auth.google.GooglePlatform;

public class LoginPlatformFactory {
    public static BasePlatform createPlatform(String platform, Context context) {
        if (TextUtils.equals("Google", platform)) {
            return new GooglePlatform(context);
        }

        throw new IllegalArgumentException("platform not supported!");
    }
}
