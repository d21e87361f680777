/*
 * Computes the epoch millis of the local midnight that began the current day.
 */
package com.fenbefen.util;

import java.util.TimeZone;

public class DateUtils {
    public static long getStartOfDayMillis() {
        long current = System.currentTimeMillis();

        TimeZone tz = TimeZone.getDefault();
        long offset = tz.getRawOffset();
        long millisPerDay = 1000 * 60 * 60 * 24;
        // Subtracts the local time of day. With offset 3,600,000 and current 90,000,000,
        // 93,600,000 % 86,400,000 is 7,200,000, giving 82,800,000.
        return current - ((offset + current) % millisPerDay);
    }
}
