package com.fenbefen.search.api;

import com.fenbefen.net.HttpClientFactory;
import com.fenbefen.net.converter.ApiConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The search server's Retrofit, built once by HttpClientFactory. The base URL is the system
 * property api.base.url when set (the stand-in server), else the server's own.
 */
public class ApiClient {
    private final Retrofit retrofit;

    private ApiClient() {
        HttpClientFactory factory = HttpClientFactory.getInstance();
        synchronized (factory) {
            factory.create(SearchApi.class, System.getProperty("api.base.url", "https://api.backend.example"),
                    ApiConverterFactory.create(), RxJava2CallAdapterFactory.create());
            retrofit = factory.getRetrofit();
        }
    }

    public static ApiClient getInstance() {
        return Holder.INSTANCE;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private static class Holder {
        private static final ApiClient INSTANCE = new ApiClient();
    }
}
