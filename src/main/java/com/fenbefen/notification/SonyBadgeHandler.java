package com.fenbefen.notification;

import android.app.Notification;
import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Handles badge count for Sony launchers
 */
public class SonyBadgeHandler implements BadgeHandler {

    private static final String PROVIDER_AUTHORITY = "com.sonymobile.home.resourceprovider";
    private final Uri badgeUri = Uri.parse("content://" + PROVIDER_AUTHORITY + "/badge");
    private Context context;
    private ComponentName component = null;
    private AsyncQueryHandler queryHandler;

    @Override
    public boolean isLauncherPackage(String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return packageName.trim().equalsIgnoreCase("com.sonyericsson.home") || packageName.trim().equalsIgnoreCase("com.sonymobile.home");

    }

    @Override
    public boolean isManufacturer(String manufacturer) {
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        return manufacturer.trim().equalsIgnoreCase("Sony");
    }

    /**
     * Perform a badge update.
     *
     * @param context        to be used
     * @param launcherClassName {@link ComponentName} we are targetting
     * @param value          number to be shown on badge
     */
    private void updateBadge(Context context, ComponentName launcherClassName, int value) {

        ContentValues contentValues = buildValues(value, launcherClassName);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (null == queryHandler) {
                queryHandler = new BadgeQueryHandler(this, context.getApplicationContext().getContentResolver());
            }
            insertAsync(contentValues);
        } else {
            insertSync(context, contentValues);
        }
    }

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
    public boolean showBadge(Notification notification, int count) {
        if (count < 0) {
            return false;
        }

        if (isProviderAvailable(context)) {
            updateBadge(context, component, count);
        } else {
            sendBroadcastBadge(context, component, count);
        }

        return false;
    }

    private static boolean isProviderAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo providerInfo = packageManager.resolveContentProvider(PROVIDER_AUTHORITY, 0);
        return null != providerInfo;
    }

    @Override
    public boolean clear() {
        return showBadge(null, 0);
    }

    private void insertAsync(final ContentValues contentValues) {
        queryHandler.startInsert(0, null, badgeUri, contentValues);
    }

    private void insertSync(Context context, ContentValues contentValues) {
        context.getApplicationContext().getContentResolver().insert(badgeUri, contentValues);
    }

    private ContentValues buildValues(int value, ComponentName launcherClassName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("badge_count", value);
        contentValues.put("package_name", launcherClassName.getPackageName());
        contentValues.put("activity_name", launcherClassName.getClassName());
        return contentValues;
    }

    private static void sendBroadcastBadge(Context context, ComponentName launcherClassName, int value) {
        Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", launcherClassName.getPackageName());
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName.getClassName());
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(value));
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", value > 0);
        context.sendBroadcast(intent);
    }
}
