package com.fenbefen.notification;

import android.app.Notification;
import android.content.Context;

/**
 * Interface implemented by handlers for specific launcher packages.
 */
public interface BadgeHandler {

    void init(Context context);

    boolean clear();

    boolean showBadge(Notification notification, int messageCount);

    boolean isLauncherPackage(String packageName);

    boolean isManufacturer(String manufacturer);
}
