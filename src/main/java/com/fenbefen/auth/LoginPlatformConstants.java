/*
 * Holds one public, non-final static string naming the login platform, readable and writable
 * process-wide.
 */
package com.fenbefen.auth;

public class LoginPlatformConstants {
    public static String platformName = "LoginPlatform";
}
