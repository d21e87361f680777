/*
 * Process-wide client for the user API. The static block builds the service once, when the class
 * first initialises, taking the base URL from the api.base.url system property or a built-in
 * default. Each request method builds a Retrofit call and enqueues it asynchronously, and
 * ApiCallbackAdapter routes the result.
 */
package com.fenbefen.net;

import com.fenbefen.net.converter.ApiConverterFactory;
import com.fenbefen.net.model.LoginApiModel;

import retrofit2.Call;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class ApiClientHolder {
        private final static ApiClient instance = new ApiClient();
    }

    private static UserService service;

    static {
        service = HttpClientFactory.getInstance()
                .create(UserService.class, System.getProperty("api.base.url", "https://api.backend.example"), ApiConverterFactory.create(),
                        RxJava2CallAdapterFactory.create());
    }

    public static ApiClient getInstance() {
        return ApiClientHolder.instance;
    }

    public void updateUser(String name, String address, String phoneNumber,
                           int gender, int age, String email, String avatarUrl, String platform,
                           ApiCallback<LoginApiModel> callback) {
        Call<LoginApiModel> call = service.updateUser(name, address, phoneNumber, gender, age, email, avatarUrl, platform);
        enqueue(call, callback);
    }

    private <T> void enqueue(Call<T> call, ApiCallback<T> callback) {
        call.enqueue(new ApiCallbackAdapter(this, callback));
    }
}
