package com.fenbefen.config.app;

import com.fenbefen.MyApplication;
import com.fenbefen.util.PrefsUtils;

/**
 * The user's purchase state. Nothing in the app sells or sets it: every flag reads one stored value
 * ("premium" in the app's preferences) that is false until something stores it, so ads and the free search limit stay in force.
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public boolean isPremium() {
        return PrefsUtils.getBoolean2(MyApplication.getInstance(), "premium", false);
    }

    public boolean isAdFree() {
        return isPremium();
    }

    public boolean isSubscribed() {
        return isPremium();
    }
}
