package com.fenbefen.notification;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Handles badge count for Vivo launcher
 */
public class VivoBadgeHandler implements BadgeHandler {

    private Context context;
    private ComponentName component = null;

    @Override
    public void init(final Context context) {
        this.context = context;
        Intent myIntent = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());

        if (myIntent == null) {
            return;
        }

        this.component = myIntent.getComponent();
    }

    @Override
    public boolean showBadge(Notification notification, int messageCount) {

        if (messageCount < 0) {
            return false;
        }

        if (this.component == null) {
            return false;
        }

        final Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("className", this.component.getClassName());
        intent.putExtra("notificationNum", messageCount);
        context.sendBroadcast(intent);

        return false;
    }

    @Override
    public boolean clear() {
        return showBadge(null, 0);
    }

    @Override
    public boolean isLauncherPackage(String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return packageName.trim().equalsIgnoreCase("com.vivo.launcher");
    }

    @Override
    public boolean isManufacturer(String manufacturer) {
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        return manufacturer.trim().equalsIgnoreCase("VIVO");
    }
}
