package com.fenbefen.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

/**
 * Watches for a special permission that the user grants on a system settings screen: once it is
 * held, the given intent brings the app's screen back over the settings. reset() stops watching;
 * the screen calls it when it comes back by itself.
 */
public class PermissionRequester {

    public enum PermissionType {
        DRAW_OVERLAY,
        BATTERY_OPTIMISATIONS
    }

    private static final long CHECK_INTERVAL_MS = 500;

    private final Activity activity;
    private final Handler handler;
    private final Intent returnIntent;
    private PermissionType pending;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (isGranted(pending)) {
                pending = null;
                activity.startActivity(new Intent(returnIntent)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    public PermissionRequester(Activity activity, Handler handler, Intent returnIntent) {
        this.activity = activity;
        this.handler = handler;
        this.returnIntent = returnIntent;
    }

    /** Starts watching for the permission, replacing any permission watched before. */
    public void requestPermission(PermissionType type) {
        reset();
        pending = type;
        handler.postDelayed(check, CHECK_INTERVAL_MS);
    }

    public void reset() {
        pending = null;
        handler.removeCallbacks(check);
    }

    private boolean isGranted(PermissionType type) {
        switch (type) {
            case DRAW_OVERLAY:
                return PermissionUtils.getInstance().canDrawOverlays(activity);
            case BATTERY_OPTIMISATIONS:
                return PermissionUtils.getInstance().isBatteryOptimizationIgnored(activity);
            default:
                return false;
        }
    }
}
