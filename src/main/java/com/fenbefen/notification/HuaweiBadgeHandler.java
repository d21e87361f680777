package com.fenbefen.notification;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Handles badge count for Huawei launcher
 */
public class HuaweiBadgeHandler implements BadgeHandler {

    private Context context;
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
            Bundle extras = new Bundle();
            extras.putString("package", context.getPackageName());
            extras.putString("class", this.component.getClassName());
            extras.putInt("badgenumber", messageCount);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extras);
            return true;
        } catch (Throwable error) {
            error.printStackTrace();
            return false;
        }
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

        return packageName.trim().equalsIgnoreCase("com.huawei.android.launcher");
    }

    @Override
    public boolean isManufacturer(String manufacturer) {
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        return manufacturer.trim().equalsIgnoreCase("Huawei");
    }
}
