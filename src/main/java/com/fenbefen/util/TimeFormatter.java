/*
 * Formats dates, clock times and second counts for display. The two date methods use shared static
 * SimpleDateFormat instances built with the default locale. formatDuration joins numbers from
 * formatNumber with unit strings read from the app resources.
 */
package com.fenbefen.util;

import android.content.Context;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {
    /**
     * Short weekday, two-digit day and short month name; no year.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");
    /**
     * 12-hour clock with no leading zero on the hour and an AM/PM marker, such as 3:07 PM.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");

    private static final SimpleDateFormat slashedDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public static String formatDate(Date date) {
        String str = "";
        // Any exception, such as the one a null date raises, yields an empty string.
        try {
            str = dateFormat.format(date);
        } catch (Exception e) {

        }
        return str;
    }

    public static String formatTime(Date date) {
        String str = "";
        try {
            str = timeFormat.format(date);
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * @param duration 秒
     */
    public static String formatDuration(int duration) {
        Context appContext = MyApplication.getInstance();
        String hour_h = appContext.getResources().getString(R.string.hour_h);
        String minute_m = appContext.getResources().getString(R.string.minute_m);
        String second_s = appContext.getResources().getString(R.string.second_s);

        String result = "";

        // Zero or negative counts give an empty string, though the unit strings above are read
        // first regardless.
        if (duration <= 0) {
            return result;
        }

        // Under an hour, 125 seconds gives 2 minutes and 5 seconds, written as 2, the minute unit,
        // 5, then the second unit. Below a minute only the seconds appear.
        int dur = duration / 60;
        if (dur < 60) {
            int sec = duration % 60;

            String minuteStr = formatNumber(dur);
            if ("0".equals(minuteStr)) {
                result = formatNumber(sec) + second_s;
            } else {
                result = minuteStr + minute_m + formatNumber(sec) + second_s;
            }

        } else {
            // From an hour up, 3725 seconds gives 62 minutes, so 1 hour, 2 minutes and 3725 - 3600
            // - 120 = 5 seconds. From 360000 seconds (100 hours) on, only "99+" and the hour unit
            // are returned.
            int minute = dur % 60;
            dur = dur / 60;
            if (dur > 99) {
                result = "99+" + hour_h;
            } else {
                int sec = duration - dur * 3600 - minute * 60;
                result = formatNumber(dur) + hour_h + formatNumber(minute) +
                        minute_m + formatNumber(sec) + second_s;
            }
        }

        return result;
    }

    /**
     * Returns the plain decimal without padding: 5 gives "5".
     */
    public static String formatNumber(int value) {
        String str = "";
        // Every int, negatives included, becomes its plain decimal text, so -5 gives "-5".
        if (value >= 0 && value < 10) {
            str += Integer.toString(value);
        } else {
            str += value;
        }

        return str;
    }
}
