package com.fenbefen.common.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system settings screens where the user grants the app's special permissions, from an
 * activity. Each opener does nothing below API 23, where those permissions come with the install.
 */
public class SpecialPermissionSettings {

    /** The "display over other apps" screen for this app. */
    public static void openOverlaySettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
        }
    }

    /** The battery optimisation list, where the user exempts the app. */
    public static void openBatteryOptimisationSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }
    }
}
