/*
 * Generic sign-in listener with three outcomes: a typed result, a cancellation, or an exception.
 */
package com.fenbefen.auth;

public interface LoginCallback<T> {
    void onSuccess(T t);

    void onCancel();

    void onError(Exception error);
}
