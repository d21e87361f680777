/*
 * Opens a store listing for a package. tryOpenMarket sends a market details link straight to the
 * Google Play Store app when isPackageInstalled finds it. openStoreListing falls back to the same
 * listing as an http web link when that attempt returns false. Both links carry referrer=app and
 * the target package as id.
 */
package com.fenbefen.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public final class StoreUtils {

    public static String getMarketUrl(String packageName) {
        return "market://details?referrer=app&id=" + packageName;
    }

    public static void openStoreListing(Context context, String packageName) {
        if (!tryOpenMarket(context, packageName)) {
            String url = "http://play.google.com/store/apps/details?referrer=app&id=" + packageName;

            Uri uri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            // This fallback runs both when the store app is absent and when starting it threw.
            context.startActivity(i);
        }
    }

    public static boolean tryOpenMarket(Context context, String packageName) {
        try {
            if (isPlayStoreInstalled(context)) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getMarketUrl(packageName)));
                // setFlags replaces any other flags with FLAG_ACTIVITY_NEW_TASK, which lets a
                // non-activity context start it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setPackage pins the intent to the store app, so no other handler of market links
                // is used.
                i.setPackage(PLAY_STORE_PACKAGE_NAME);
                context.startActivity(i);

                // Returns true only once startActivity has returned; every exception is swallowed
                // and reported as false.
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * @return true if the play store is installed
     */
    public static boolean isPlayStoreInstalled(Context context) {
        return isPackageInstalled(context, PLAY_STORE_PACKAGE_NAME);
    }

    private final static String PLAY_STORE_PACKAGE_NAME = "com.android.vending";

    /**
     * Check for package availability
     *
     * @param packageName package name
     * @return true if package is available
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or empty package name counts as not installed.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        boolean isAvailable = false;

        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for an absent package, and the empty
            // catch turns that into false.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                isAvailable = true;
            }
        } catch (Exception e) {
        }

        return isAvailable;
    }
}
