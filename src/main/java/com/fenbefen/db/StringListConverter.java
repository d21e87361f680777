package com.fenbefen.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Room type converter: a list of strings is stored as its JSON array text; NULL stays null.
 */
public class StringListConverter {
    private final Gson gson = new Gson();

    public List<String> fromString(String value) {
        return value == null ? null : gson.fromJson(value, new TypeToken<List<String>>() {
        }.getType());
    }

    public String listToString(List<String> list) {
        return list == null ? null : gson.toJson(list);
    }
}
