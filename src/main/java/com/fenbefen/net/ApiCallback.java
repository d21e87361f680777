/*
 * Outcome listener for a network request: typed data, or a throwable.
 */
package com.fenbefen.net;

public interface ApiCallback<T> {
    void onSuccess(T data);

    void onFailure(Throwable error);
}
