package com.fenbefen.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.Collections;
import java.util.List;

/**
 * Helper class to send out a badge count update intent.
 * It will also match receivers that can only receive implicit intents and fire an explicit intent to those receivers.
 */
public class BadgeBroadcaster {

    public static List<ResolveInfo> queryReceivers(Context context, Intent intent) {
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return resolveInfos == null ? Collections.emptyList() : resolveInfos;
    }

    public static boolean sendBadge(Context context, Intent explicitTargetIntent) {
        // For Android 8.0+ the shortcutbadger action is sent first; it counts as handled only when
        // a receiver took it, else the launcher's own intent follows.
        boolean handled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Intent intent = new Intent(explicitTargetIntent);
            intent.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");
            handled = broadcastToReceivers(context, intent);
        }

        return handled || broadcastToReceivers(context, explicitTargetIntent);
    }

    public static boolean broadcastToReceivers(Context context, Intent explicitTargetIntent) {
        final List<ResolveInfo> resolveInfos = queryReceivers(context, explicitTargetIntent);
        if (resolveInfos.size() == 0) {
            return false;
        }
        for (ResolveInfo info : resolveInfos) {
            final Intent intent = new Intent(explicitTargetIntent);
            if (info != null) {
                intent.setPackage(info.activityInfo.packageName);
                context.sendBroadcast(intent);
            }
        }
        return true;
    }
}
