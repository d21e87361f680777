package com.fenbefen.util;

import android.content.Context;
import android.os.Build;

import com.fenbefen.common.CallerNameLookup;

/**
 * The device's country (ISO 3166 code, upper case) and the system facts sent with events.
 */
public class CountryCodeUtils {

    /**
     * The SIM's country, else the network's, else the locale's (CallerNameLookup's reading).
     */
    public static String getCountryCode(Context context) {
        return CallerNameLookup.getInstance().getCountryCode();
    }

    public static String getOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
