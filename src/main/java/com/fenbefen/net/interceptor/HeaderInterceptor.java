package com.fenbefen.net.interceptor;

import com.fenbefen.MyApplication;
import com.fenbefen.net.ApiUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's User-Agent and its parameters (country, package, version) to every request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("User-Agent", ApiUtils.getUserAgent(MyApplication.getInstance()));
        for (Map.Entry<String, String> param : ApiUtils.getAppParams(MyApplication.getInstance()).entrySet()) {
            if (param.getValue() != null) {
                builder.header(param.getKey(), param.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
