/*
 * Sends named analytics events to both MobclickAgent and Firebase Analytics, using the application
 * instance as context. logEvent turns alternating key and value strings into a map through toMap.
 * logEventList numbers a list of values as value1, value2 and so on. Either map goes to
 * MobclickAgent as is and to Firebase as a Bundle built by toBundle. With no parameters, both
 * receive the bare event name.
 */
package com.fenbefen.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.fenbefen.MyApplication;
import com.fenbefen.util.ListUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventTracker {

    /**
     * With no pairs, toMap returns null, so the else branch reports the name alone. An odd number
     * of strings throws IllegalArgumentException before anything is sent.
     */
    public static void logEvent(String event, String... keysAndValues) {
        Map<String, String> map = toMap(keysAndValues);
        if (map != null) {
            MobclickAgent.onEvent(MyApplication.getInstance(), event, map);
            FirebaseAnalytics.getInstance(MyApplication.getInstance()).logEvent(event, toBundle(map));
        } else {
            MobclickAgent.onEvent(MyApplication.getInstance(), event);
            FirebaseAnalytics.getInstance(MyApplication.getInstance()).logEvent(event, null);
        }
    }

    public static void logEventList(String event, List<String> values) {
        if (ListUtils.isNotEmpty(values)) {
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < values.size(); i++) {
                // Keys are one-based, so values [a, b] give value1=a and value2=b. These values
                // skip the null and 240-character handling that toMap applies.
                map.put("value" + Integer.toString(i + 1), values.get(i));
            }

            MobclickAgent.onEvent(MyApplication.getInstance(), event, map);
            FirebaseAnalytics.getInstance(MyApplication.getInstance()).logEvent(event, toBundle(map));
        } else {
            // An empty or null list falls back to the event without parameters.
            logEvent(event);
        }
    }

    private static Bundle toBundle(Map<String, String> map) {
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();

        Bundle bundle = new Bundle();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }


    /**
     * Each key sits at an even index with its value at the next one, and a repeated key keeps its
     * last value.
     */
    private static Map<String, String> toMap(String... keysAndValues) {
        Map<String, String> map = null;
        if (keysAndValues != null && keysAndValues.length > 0) {
            if (keysAndValues.length % 2 == 1) {
                throw new IllegalArgumentException("length of keysAndValues must be multiple of 2");
            }
            map = new HashMap<>();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                String value = keysAndValues[i + 1];
                if (value == null) {
                    value = "";
                }
                // values are cut to 240 characters
                if (value.length() > 240) {
                    value = value.substring(0, 240);
                }
                map.put(keysAndValues[i], value);
            }
        }
        return map;
    }
}
