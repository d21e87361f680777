/*
 * Bridges Retrofit's callback to the app's ApiCallback, sorting each response into success or an
 * ApiException. An HTTP success counts as success only when its body is a BaseApiModel reporting
 * success, or a plain String. A model reporting failure becomes a type-2 error carrying its code.
 * HTTP errors, network failures and any other body become failures. With a null ApiCallback, every
 * path returns without notifying anyone.
 */
package com.fenbefen.net;

import com.fenbefen.net.model.BaseApiModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ApiCallbackAdapter implements Callback {

    final ApiClient client;
    final ApiCallback callback;

    ApiCallbackAdapter(ApiClient client, ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ApiCallback cb = callback;
        if (cb == null) {
            return;
        }

        // Example: HTTP 200 carrying a model with code 401 whose isSuccessful is false goes to
        // notifyApiError and yields "API Error Code: 401".
        if (response != null && response.isSuccessful()) {
            Object body = response.body();
            if (body instanceof BaseApiModel) {
                BaseApiModel model = (BaseApiModel) response.body();
                if (model != null && model.isSuccessful()) {
                    cb.onSuccess(response.body());
                } else {
                    notifyApiError(model.code);
                }

            } else if (body instanceof String) {
                // A String body, as a scalar converter might produce, is handed on without further
                // checks.
                cb.onSuccess(body);
            } else {
                notifyFailure(cb, response);
            }
        } else {
            notifyFailure(cb, response);
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        ApiCallback cb = callback;
        if (cb == null) {
            return;
        }

        cb.onFailure(throwable);
    }

    private void notifyApiError(int code) {
        ApiCallback cb = callback;
        if (cb == null) {
            return;
        }

        ApiException error = new ApiException(2, code, "API Error Code: " + code);
        cb.onFailure(error);
    }

    /**
     * Builds a type-1 error. A null response gets code -1; an HTTP error appends its status,
     * message and error body. A 2xx reply with an unexpected body adds text only when that body is
     * null.
     */
    private void notifyFailure(ApiCallback cb, Response response) {
        if (cb == null) {
            return;
        }

        StringBuilder sb = new StringBuilder("Request failed");

        if (response == null) {
            sb.append(", response is null");
            ApiException error = new ApiException(1, -1,
                    sb.toString());
            cb.onFailure(error);
        } else {
            if (!response.isSuccessful()) {
                sb.append(", code: ").append(response.code())
                        .append(", message: ").append(response.message())
                        .append(", errorBody: ").append(response.errorBody());
            } else {
                if (response.body() == null) {
                    sb.append(", response body is null");
                }
            }

            ApiException error = new ApiException(1,
                    response.code(), sb.toString());
            cb.onFailure(error);
        }
    }
}
