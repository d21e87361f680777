package com.fenbefen.login.proxy;

/**
 * A platform sign-in's outcome, posted on the event bus by LoginProxy: code 9001 with the result,
 * 9002 with the error, any other code when the user cancelled.
 */
public class LoginResultEvent<T> {
    private final int code;
    private final T result;
    private final Exception error;

    public LoginResultEvent(int code, T result, Exception error) {
        this.code = code;
        this.result = result;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
