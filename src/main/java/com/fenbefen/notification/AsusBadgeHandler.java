package com.fenbefen.notification;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Handles badge count for Asus launcher
 */
public class AsusBadgeHandler implements BadgeHandler {

    private Context context = null;
    private ComponentName component = null;

    @Override
    public void init(Context context) {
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

        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", messageCount);
            intent.putExtra("badge_count_package_name", this.component.getPackageName());
            intent.putExtra("badge_count_class_name", this.component.getClassName());
            intent.putExtra("badge_vip_count", 0);
            return BadgeBroadcaster.sendBadge(context, intent);
        } catch (Throwable error) {
            error.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean clear() {
        return false;
    }

    @Override
    public boolean isLauncherPackage(String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return packageName.trim().equalsIgnoreCase("com.asus.launcher");
    }

    @Override
    public boolean isManufacturer(String manufacturer) {
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        return manufacturer.trim().equalsIgnoreCase("Asus");
    }
}
