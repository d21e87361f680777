package com.fenbefen;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.facebook.FacebookSdk;
import com.fenbefen.common.ContactSyncManager;
import com.fenbefen.common.location.CountryHelper;
import com.fenbefen.tag.TagInitializer;
import com.fenbefen.util.PermissionUtils;

import pub.devrel.easypermissions.EasyPermissions;

import callerid.callername.truecaller.xcaller.R;

/**
 * The app's Application: {@link #getInstance()} hands the app context to the code that has no
 * other, and onCreate does the start-up set-up the app's parts need.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the channel CallBlocker posts the blocked-call notification on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "fenbefen", getString(R.string.block_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // the analytics logger of the search screen needs the SDK started (app id: manifest meta-data)
        FacebookSdk.sdkInitialize(this);
        CountryHelper.loadCountries(this, null);
        TagInitializer.init(this);
        // the first run's wizard starts the sync once the permissions are granted; later launches start it here
        if (EasyPermissions.hasPermissions(this, PermissionUtils.getInstance().getCallPermissions())) {
            ContactSyncManager.getInstance().start();
        }
    }
}
