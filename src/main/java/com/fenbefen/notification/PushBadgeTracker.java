package com.fenbefen.notification;

import android.app.Notification;

import com.fenbefen.MyApplication;
import com.fenbefen.util.PrefsUtils;

import java.util.HashSet;

public class PushBadgeTracker {
    private static int pushCount = 0;
    private static HashSet<String> seenKeys = new HashSet<>();

    public static synchronized void recordPush(Notification notification, String uniqueKey) {
        if (seenKeys.contains(uniqueKey)) {
            return;
        }
        seenKeys.add(uniqueKey);

        PrefsUtils.putInt(MyApplication.getInstance(), "unread_push_count", pushCount + 1);
        pushCount++;
        refreshBadge(notification);
    }

    private static void refreshBadge(Notification notification) {
        if (pushCount > 0) {
            BadgeHandler handler = BadgeManager.getHandler(MyApplication.getInstance());
            if (handler == null) {
                return;
            }
            handler.showBadge(notification, PrefsUtils.getInt(MyApplication.getInstance(), "unread_push_count", 0));
        }
    }

    public static synchronized void reset() {
        pushCount = 0;
        seenKeys.clear();
        BadgeHandler handler = BadgeManager.getHandler(MyApplication.getInstance());
        if (handler == null) {
            return;
        }
        handler.clear();
    }
}
