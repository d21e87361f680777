package com.fenbefen.notification;

import android.app.Notification;
import android.content.Context;

/**
 * Empty implementation which is unable to handle any launcher.
 */
public class NoOpBadgeHandler implements BadgeHandler {
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean clear() {
        return false;
    }

    @Override
    public boolean showBadge(Notification notification, int messageCount) {
        return false;
    }

    @Override
    public boolean isLauncherPackage(String packageName) {
        return false;
    }

    @Override
    public boolean isManufacturer(String manufacturer) {
        return false;
    }
}
