/*
 * Groups Android runtime permissions into named arrays and answers two special-access checks,
 * overlay drawing and battery-optimization exemption. The code only queries these from API 23 (M)
 * and reports true for both on older releases. The singleton is built lazily by the holder class
 * on the first getInstance call, while the arrays are static and need no instance.
 */
package com.fenbefen.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    /**
     * WRITE_CONTACTS is also in contactPermissions, so merging the two holds it twice.
     */
    public static final String[] phonePermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CONTACTS};

    public static final String[] smsPermissions = {
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS
    };

    public static final String[] contactPermissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS};

    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] audioStoragePermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private PermissionUtils() {
    }

    private static class Holder {
        /**
         * The JVM initialises this only when Holder is first touched, so creation is lazy and
         * class initialisation runs once even under concurrent calls.
         */
        private static final PermissionUtils instance = new PermissionUtils();
    }

    public static PermissionUtils getInstance() {
        return PermissionUtils.Holder.instance;
    }

    public boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public boolean isBatteryOptimizationIgnored(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean bIgnoreBatteryOptimization = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks whether this app's own package is exempt from battery optimization.
            bIgnoreBatteryOptimization = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        } else {
            bIgnoreBatteryOptimization = true;
        }
        return bIgnoreBatteryOptimization;
    }

    /**
     * Returns contactPermissions then phonePermissions: six entries, with WRITE_CONTACTS at index
     * 1 and again at index 5.
     */
    public String[] getCallPermissions() {
        List<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.addAll(Arrays.asList(contactPermissions));
        requiredPermissions.addAll(Arrays.asList(phonePermissions));
        return requiredPermissions.toArray(new String[requiredPermissions.size()]);
    }

    /**
     * Builds the same six entries in the same order as getCallPermissions.
     */
    public String[] getContactAndCallPermissions() {
        List<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.addAll(Arrays.asList(contactPermissions));
        requiredPermissions.addAll(Arrays.asList(phonePermissions));
        return requiredPermissions.toArray(new String[requiredPermissions.size()]);
    }
}
