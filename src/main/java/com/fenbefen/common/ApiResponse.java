package com.fenbefen.common;

/**
 * Server reply of the user API's list endpoints: code "200" on success, data the encrypted JSON.
 */
public class ApiResponse {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
