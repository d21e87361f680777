package com.fenbefen.net;

public class ApiException extends RuntimeException {

    /**
     * For type 2, the API's own code. It is -1 when no response arrived.
     */
    public int code;
    // 1: request failed, 2: the API answered with an error code
    public int type;

    public ApiException(int type, int code, String message) {
        super(message);
        this.type = type;
        this.code = code;
    }
}
