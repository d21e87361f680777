package com.fenbefen.notification;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class HtcBadgeHandler implements BadgeHandler {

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

        Intent intentNotification = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        intentNotification.putExtra("com.htc.launcher.extra.COMPONENT", this.component.flattenToShortString());
        intentNotification.putExtra("com.htc.launcher.extra.COUNT", messageCount);
        Intent intentShortcut = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
        intentShortcut.putExtra("packagename", this.component.getPackageName());
        intentShortcut.putExtra("count", messageCount);
        boolean okNotification = BadgeBroadcaster.broadcastToReceivers(context, intentNotification);
        boolean okShortcut = BadgeBroadcaster.broadcastToReceivers(context, intentShortcut);
        return okNotification || okShortcut;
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

        return packageName.trim().equalsIgnoreCase("com.htc.launcher");
    }

    @Override
    public boolean isManufacturer(String manufacturer) {
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        return manufacturer.trim().equalsIgnoreCase("HTC");
    }
}
