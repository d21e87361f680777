package com.fenbefen.net.model;

/**
 * The user API's answer: code 200 on success, else the API's error code.
 */
public class BaseApiModel {
    public int code;

    public boolean isSuccessful() {
        return code == 200;
    }
}
