package com.fenbefen.net;

import android.annotation.SuppressLint;

import com.fenbefen.net.interceptor.HeaderInterceptor;
import com.fenbefen.net.interceptor.LogInterceptor;

import d.F;

import g.G;
import g.c_2;
import g.j;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Singleton. Each create() call uses fresh builders and overwrites the retrofit field, so that
 * field holds only the last one built.
 */
public class HttpClientFactory {
    private static class HttpClientHolder {
        private final static HttpClientFactory instance = new HttpClientFactory();
    }

    public static HttpClientFactory getInstance() {
        return HttpClientHolder.instance;
    }

    private G retrofit;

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

    public <T> T create(Class<T> serviceInterface, String baseUrl,
                        j.a_2 converterFactory,
                        c_2.a_2 adapterFactory) {
        return create(serviceInterface, baseUrl, converterFactory, adapterFactory, 0);
    }

    /**
     * A timeout of zero or less picks the defaults: 20000 ms for the first setting and 10000 ms
     * for the other two. A positive value, e.g. 5000, applies to all three.
     */
    public <T> T create(Class<T> serviceInterface, String baseUrl,
                        j.a_2 converterFactory,
                        c_2.a_2 adapterFactory,
                        long timeoutInMillis) {
        F.a_2 builder = new F.a_2();

        builder.a(timeoutInMillis > 0 ? timeoutInMillis : 20 * 1000, TimeUnit.MILLISECONDS);
        builder.b(timeoutInMillis > 0 ? timeoutInMillis : 10 * 1000, TimeUnit.MILLISECONDS);
        builder.c(timeoutInMillis > 0 ? timeoutInMillis : 10 * 1000, TimeUnit.MILLISECONDS);

        builder.a(createSslSocketFactory());

        builder.a(new HeaderInterceptor());
        builder.a(new LogInterceptor());

        G.a_2 retrofitBuilder = new G.a_2()
                .a(builder.a())
                .a(baseUrl);
        // A null factory is not registered at all.
        if (adapterFactory != null) {
            retrofitBuilder.a(adapterFactory);
        }

        if (converterFactory != null) {
            retrofitBuilder.a(converterFactory);
        }

        retrofit = retrofitBuilder.a();

        return retrofit.a(serviceInterface);
    }
}
