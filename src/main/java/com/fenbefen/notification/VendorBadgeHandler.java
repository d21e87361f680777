/*
 * Sends badge counts to launchers that take the generic BADGE_COUNT_UPDATE broadcast, naming the
 * app's launch activity. init must run first: it finds that activity, and without it showBadge
 * returns false. clear sends a count of 0, and isLauncherPackage matches two launcher package
 * names.
 */
package com.fenbefen.notification;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Handles badge count for launchers that take the generic badge-count broadcast.
 */
public class VendorBadgeHandler implements BadgeHandler {

    private Context context;
    private ComponentName component = null;

    @Override
    public void init(Context context) {
        this.context = context;
        Intent myIntent = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());

        // An app without a launch activity leaves component null, so every later showBadge returns
        // false.
        if (myIntent == null) {
            return;
        }

        this.component = myIntent.getComponent();
    }

    @Override
    public boolean showBadge(Notification notification, int messageCount) {

        // Negative counts are refused. The notification argument is never read, which is why clear
        // can pass null.
        if (messageCount < 0 || this.component == null) {
            return false;
        }

        final Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", messageCount);
        intent.putExtra("badge_count_package_name", this.component.getPackageName());
        intent.putExtra("badge_count_class_name", this.component.getClassName());
        // The result is whatever BadgeBroadcaster.sendBadge reports for this intent.
        return BadgeBroadcaster.sendBadge(context, intent);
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

        // Trimmed and case-insensitive, so " FR.NEAMAR.KISS " also matches.
        return packageName.trim().equalsIgnoreCase("fr.neamar.kiss") ||
                packageName.trim().equalsIgnoreCase("com.quaap.launchtime");
    }

    /**
     * No maker ships these launchers, so the handler is chosen by launcher only.
     */
    @Override
    public boolean isManufacturer(String manufacturer) {
        return false;
    }
}
