package com.fenbefen.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * Handles badge count for Xiaomi MIUI launcher
 */
public class MiuiBadgeHandler implements BadgeHandler {

    private Context context;

    @Override
    public void init(final Context context) {
        this.context = context;
    }

    @Override
    public boolean showBadge(Notification notification, int messageCount) {

        if (messageCount < 0) {
            return false;
        }

        if (notification == null) {
            return false;
        }

        if (messageCount == 0) {
            clear();
            return true;
        } else {
            try {
                Object mExtraNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
                mExtraNotification.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(mExtraNotification, messageCount);
                return true;
            } catch (Exception error) {
                error.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public boolean clear() {
        final NotificationManager mNotificationManager = ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE));

        if (mNotificationManager == null) {
            return false;
        }

        mNotificationManager.cancel(272727);
        return true;
    }

    @Override
    public boolean isLauncherPackage(String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return packageName.trim().equalsIgnoreCase("com.miui.home");
    }

    @Override
    public boolean isManufacturer(String manufacturer) {
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        return manufacturer.trim().equalsIgnoreCase("Xiaomi");
    }
}
