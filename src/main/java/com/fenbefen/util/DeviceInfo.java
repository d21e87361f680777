/*
 * Gathers build, app-version and locale details into a multi-line text block, and maps a name to
 * an uppercase index letter through its pinyin. getDeviceInfo takes its Context from the
 * MyApplication instance and its country code from CallerNameLookup, so both must be ready before
 * it is called.
 */
package com.fenbefen.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import com.fenbefen.MyApplication;
import com.fenbefen.common.CallerNameLookup;

import java.util.Locale;

/**
 * 设备信息
 */

public class DeviceInfo {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields null, which getDeviceInfo then appends as the text
            // "null".
            return null;
        }
    }

    public static String getDeviceInfo() {
        String deviceModel = getDeviceModel();
        String manufacturer = getManufacturer();
        String systemVersion = getSystemVersion();
        // Uses the application instance, so this method needs no Context argument.
        String appVersion = getAppVersion(MyApplication.getInstance());
        String defaultLanguage = Locale.getDefault().getLanguage();

        // Seven lines holding a single space and a dashed rule come first, then one "key:value"
        // line per field; the last line, language, ends without a newline.
        StringBuilder builder = new StringBuilder();
        builder.append(" ");
        builder.append("\n");
        builder.append(" ");
        builder.append("\n");
        builder.append(" ");
        builder.append("\n");
        builder.append(" ");
        builder.append("\n");
        builder.append(" ");
        builder.append("\n");
        builder.append(" ");
        builder.append("\n");
        builder.append(" ");
        builder.append("\n");

        builder.append("---------------------------------------------");
        builder.append("\n");

        builder.append("manufactrer");
        builder.append(":");
        builder.append(manufacturer);
        builder.append("\n");

        builder.append("device");
        builder.append(":");
        builder.append(deviceModel);
        builder.append("\n");

        builder.append("systemVersion");
        builder.append(":");
        builder.append(systemVersion);
        builder.append("\n");

        builder.append("appVersion");
        builder.append(":");
        builder.append(appVersion);
        builder.append("\n");

        builder.append("cc");
        builder.append(":");
        builder.append(CallerNameLookup.getInstance().getCountryCode());
        builder.append("\n");

        builder.append("language");
        builder.append(":");
        builder.append(defaultLanguage);

        return builder.toString();
    }


    /**
     * Returns '#' for a null or empty name, and when the first character of the pinyin is not an
     * ASCII letter, such as a digit or a '+'.
     */
    public static char getInitialLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return '#';
        }
        // For a character with no pinyin reading, such as a Latin letter, the array is null and
        // the character itself is used, so "bob" starts from 'b'.
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        String pinyin = pinyins != null ? pinyins[0] : String.valueOf(name.charAt(0));
        char c = pinyin.charAt(0);
        if (!(c >= 'a' && c <= 'z') && !(c >= 'A' && c <= 'Z')) {
            return '#';
        }
        // Clearing bit 0x20 uppercases an ASCII letter: 'b' (0x62) & 0x5F is 0x42, 'B', while
        // uppercase letters pass through unchanged.
        c = (char) (c & '\u005f');
        return c;
    }
}
