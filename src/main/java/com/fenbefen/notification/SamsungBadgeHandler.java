package com.fenbefen.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * Handles badge count for Samsung launcher
 */
public class SamsungBadgeHandler implements BadgeHandler {

    private Context context = null;
    private ComponentName component = null;
    private int badgeCount = 0;

    @Override
    public void init(final Context context) {
        this.context = context;
        Intent myIntent = null;

        try {
            myIntent = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
        } catch (Exception error) {
            Log.d("iconBadgerInit", error.getMessage());
        }

        if (myIntent == null) {
            return;
        }

        this.component = myIntent.getComponent();
        Uri mUri = Uri.parse("content://com.sec.badge/apps");
        ContentResolver mContentResolver = this.context.getContentResolver();
        Cursor mCursor = null;

        try {
            mCursor = mContentResolver.query(mUri, new String[]{"_id", "package", "class", "badgecount"}, "package=?", new String[]{this.component.getPackageName()}, null);

            if (mCursor != null) {
                mCursor.moveToPosition(-1);
                if (mCursor.moveToNext()) {
                    this.badgeCount = mCursor.getInt(mCursor.getColumnIndex("badgecount"));
                } else {
                    this.badgeCount = 0;
                    if (Build.VERSION.SDK_INT < 21) {
                        final ContentValues mContentValues = new ContentValues();
                        mContentValues.put("package", this.component.getPackageName());
                        mContentValues.put("class", this.component.getClassName());
                        mContentValues.put("badgecount", badgeCount);
                        mContentResolver.insert(mUri, mContentValues);
                    }
                }
            }
        } catch (Throwable error) {
            // Dont do anything
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    @Override
    public boolean showBadge(Notification notification, final int messageCount) {

        if (messageCount < 0) {
            return false;
        }

        boolean delivered = applyBadge(messageCount);

        if (delivered) {
            this.badgeCount = messageCount;
        }
        return delivered;
    }

    @Override
    public boolean clear() {
        if (clearBadge()) {
            this.badgeCount = 0;
            return true;
        }

        return false;
    }

    @Override
    public boolean isLauncherPackage(final String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return packageName.trim().equalsIgnoreCase("com.sec.android.app.launcher") ||
                packageName.trim().equalsIgnoreCase("com.sec.android.app.twlauncher");
    }

    @Override
    public boolean isManufacturer(String manufacturer) {

        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        return manufacturer.trim().equalsIgnoreCase("Samsung");
    }

    private boolean applyBadge(final int messageCount) {

        if (messageCount < 0) {
            return false;
        }

        if (this.component == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            return sendBadgeIntent(messageCount);
        } else if (Build.VERSION.SDK_INT >= 21) {
            return sendBadgeIntent(messageCount);
        } else {
            return updateProvider(messageCount);
        }
    }

    private boolean clearBadge() {

        if (Build.VERSION.SDK_INT >= 26) {
            final NotificationManager mNotificationManager = ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE));

            if (mNotificationManager == null) {
                return false;
            }

            mNotificationManager.cancel(272727);
            return true;
        } else if (this.component == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= 21) {
            return sendBadgeIntent(0);
        } else {
            return updateProvider(0);
        }
    }

    private boolean sendBadgeIntent(final int messageCount) {
        final Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", messageCount);
        intent.putExtra("badge_count_package_name", this.component.getPackageName());
        intent.putExtra("badge_count_class_name", this.component.getClassName());
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryBroadcastReceivers(intent, 0);

        if ((resolveInfos != null) && (resolveInfos.size() > 0)) {
            context.sendBroadcast(intent);
            return true;
        }

        return false;
    }

    private boolean updateProvider(final int messageCount) {
        Uri mUri = Uri.parse("content://com.sec.badge/apps");
        ContentResolver mContentResolver = this.context.getContentResolver();
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("badgecount", messageCount);

        try {
            mContentResolver.update(mUri, mContentValues, "package=?", new String[]{this.component.getPackageName()});
            return true;
        } catch (Throwable error) {
            return false;
        }
    }
}
