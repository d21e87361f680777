/*
 * Holds a title, number, path and count, and converts whole String-keyed maps of these to and from
 * JSON with Gson.
 */
package com.fenbefen.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

public class PersistedInfo {
    private int count;
    private String title, number, path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPath() {
        return path;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNumber() {
        return number;
    }

    public int getCount() {
        return count;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public static String toJson(Map<String, PersistedInfo> map) {
        return new Gson().toJson(map);
    }

    /**
     * Null or empty input returns null, not an empty map; otherwise PersistedInfoMapToken tells
     * Gson to build a HashMap with PersistedInfo values, a type that generic erasure would
     * otherwise hide.
     */
    public static Map<String, PersistedInfo> fromJson(String json) {
        if (TextUtils.isEmpty(json)) return null;
        return new Gson().fromJson(json, new PersistedInfoMapToken().getType());
    }
}
