/*
 * Reads this app's version code and name from the PackageManager once and keeps them in static
 * fields for later calls.
 */
package com.fenbefen.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoUtils {
    private static int versionCodeCache = 0;
    private static String versionNameCache = null;

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        // Zero doubles as the not-yet-read marker, so a version code of 0, or a failed lookup, is
        // queried again on every call.
        if (versionCodeCache != 0) {
            return versionCodeCache;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCodeCache = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCodeCache;
    }

    public static String getVersionName(Context context) {
        if (versionNameCache != null) {
            return versionNameCache;
        }

        // A null version name, or a failed lookup, leaves the cache null, so the lookup repeats
        // each time and null is returned.
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionNameCache = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
}
