/*
 * Singleton that builds Retrofit service proxies, each over a newly configured OkHttp client. Each
 * create call sets timeouts, a TLS socket factory, header and logging interceptors, main-thread
 * callback delivery, and the given adapter and converter factories. It then stores the resulting
 * Retrofit in a shared field that getRetrofit returns, so each later create call replaces it.
 */
package com.fenbefen.net;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.fenbefen.net.interceptor.HeaderInterceptor;
import com.fenbefen.net.interceptor.LogInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.CallAdapter;
import retrofit2.Converter;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpClientFactory {
    private static class HttpClientHolder {
        private final static HttpClientFactory instance = new HttpClientFactory();
    }

    public static HttpClientFactory getInstance() {
        return HttpClientHolder.instance;
    }

    private Retrofit retrofit;

    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Default trust managers: server certificates are checked against the system store
            sslContext.init(null, null,
                    new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }

        return sslSocketFactory;
    }

    private HttpClientFactory() {

    }

    /**
     * Passes a timeout of 0, which selects the defaults applied below.
     */
    public <T> T create(Class<T> serviceInterface, String baseUrl,
                        Converter.Factory converterFactory,
                        CallAdapter.Factory adapterFactory) {
        return create(serviceInterface, baseUrl, converterFactory, adapterFactory, 0);
    }

    public <T> T create(Class<T> serviceInterface, String baseUrl,
                        Converter.Factory converterFactory,
                        CallAdapter.Factory adapterFactory,
                        long timeoutInMillis) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // A positive timeout applies to connect, read and write alike. Zero or a negative value
        // gives 20 s to connect and 10 s each to read and write. For example, 5000 sets all three
        // to 5 s.
        builder.connectTimeout(timeoutInMillis > 0 ? timeoutInMillis : 20 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutInMillis > 0 ? timeoutInMillis : 10 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutInMillis > 0 ? timeoutInMillis : 10 * 1000, TimeUnit.MILLISECONDS);

        builder.sslSocketFactory(createSslSocketFactory());

        // Interceptors run in the order they are added, so the header interceptor handles each
        // request before the log interceptor does.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new LogInterceptor());

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                // Callbacks on the main thread, as Retrofit gives them on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post);
        // A null factory is skipped, leaving only Retrofit's built-in call adapters and
        // converters.
        if (adapterFactory != null) {
            retrofitBuilder.addCallAdapterFactory(adapterFactory);
        }

        if (converterFactory != null) {
            retrofitBuilder.addConverterFactory(converterFactory);
        }

        retrofit = retrofitBuilder.build();

        return retrofit.create(serviceInterface);
    }

    /**
     * The Retrofit of the last create() call.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }
}
