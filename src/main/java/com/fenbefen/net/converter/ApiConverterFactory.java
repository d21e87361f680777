package com.fenbefen.net.converter;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The JSON converter of the app's Retrofit clients: the API's bodies are plain JSON objects.
 */
public final class ApiConverterFactory {

    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
