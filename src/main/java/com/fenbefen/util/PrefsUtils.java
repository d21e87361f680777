/*
 * Reads and writes typed values in one private SharedPreferences file named by prefsName, which
 * every method opens afresh on each call. Getters return the caller's default when a key is
 * absent. Setters and remove commit through apply, so a change is visible in memory at once and
 * written to disk later.
 */
package com.fenbefen.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.SharedPreferencesCompat;

public class PrefsUtils {

	/**
	 * Public and not final, so reassigning it sends every later read and write to a different
	 * file.
	 */
	public static String prefsName = "call_recognizer";
	/**
	 * A missing key returns defaultValue; getString(context, key) passes null for it.
	 */
	public static String getString(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor preferences = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE).edit();
		preferences.putString(key, value);
		SharedPreferencesCompat.EditorCompat.getInstance().apply(preferences);
	}

    /**
     * Once the key is removed, later getters return their default values.
     */
    public static void remove(Context context, String key) {
		SharedPreferences.Editor preferences = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE).edit();
        preferences.remove(key);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(preferences);
    }

	public static String getString(Context context, String key) {
		// Falls back to null, so callers must handle a missing string.
		return getString(context, key, null);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		// A key stored with another type, such as a string, makes the framework throw
		// ClassCastException here.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences.Editor preferences = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE).edit();
		preferences.putInt(key, value);
		SharedPreferencesCompat.EditorCompat.getInstance().apply(preferences);
	}

	public static boolean getBoolean(Context context, String key) {
		// A missing key reads as false; getBoolean2 lets the caller choose another default.
		return getBoolean2(context, key, false);
	}

	public static boolean getBoolean2(Context context, String key,
			boolean defaultValue) {

		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getBoolean(key, defaultValue);
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences.Editor preferences = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE).edit();
		preferences.putLong(key, value);
		SharedPreferencesCompat.EditorCompat.getInstance().apply(preferences);
	}

	public static long getLong(Context context, String key, long defaultValue) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getLong(key, defaultValue);
	}


	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor preferences = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE).edit();
		preferences.putBoolean(key, value);
		SharedPreferencesCompat.EditorCompat.getInstance().apply(preferences);
	}
}
