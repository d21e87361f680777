/*
 * Static helpers that describe the running app and device: a package-info lookup, a user-agent
 * string and a map of app parameters.
 */
package com.fenbefen.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fenbefen.util.CountryCodeUtils;
import com.fenbefen.util.PackageInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiUtils {

    /**
     * Returns null instead of throwing when the package is missing or the package manager raises a
     * runtime exception, so callers must check for null.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flag) {
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getPackageInfo(packageName, flag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Semicolon-separated, e.g. version 1.0.0 on release 11 gives "FenbeFen;1.0.0;Android;11;"
     * followed by the model.
     */
    public static String getUserAgent(Context context) {
        return "FenbeFen" + ";" + getVersionName(context) + ";" + "Android" +
                ";" + Build.VERSION.RELEASE +
                ";" + Build.MODEL;
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context, context.getPackageName(), 0);
        // Falls back to "1.0.0" when the lookup fails, so the user agent always has a version
        // field.
        return packageInfo != null ? packageInfo.versionName : "1.0.0";
    }

    /**
     * Builds a new map with four keys on each call. The values come from other helpers, and the
     * version code is stored as decimal text, so 42 becomes "42".
     */
    public static Map<String, String> getAppParams(Context context) {
        Map<String, String> config = new HashMap<>();
        config.put("countryCode", CountryCodeUtils.getCountryCode(context));

        config.put("packageName", PackageInfoUtils.getPackageName(context));
        config.put("versionName", PackageInfoUtils.getVersionName(context));
        config.put("versionCode", String.valueOf(PackageInfoUtils.getVersionCode(context)));
        return config;
    }
}
