package com.fenbefen;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.fenbefen.common.ContactSyncManager;
import com.fenbefen.common.location.CountryHelper;
import com.fenbefen.util.PermissionUtils;

import pub.devrel.easypermissions.EasyPermissions;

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
        // the analytics logger of the search screen needs the SDK started (app id: manifest meta-data)
        FacebookSdk.sdkInitialize(this);
        CountryHelper.loadCountries(this, null);
        // the first run's wizard starts the sync once the permissions are granted; later launches start it here
        if (EasyPermissions.hasPermissions(this, PermissionUtils.getInstance().getCallPermissions())) {
            ContactSyncManager.getInstance().start();
        }
    }
}
