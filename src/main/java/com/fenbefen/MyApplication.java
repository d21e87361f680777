package com.fenbefen;

import android.app.Application;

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
    }
}
