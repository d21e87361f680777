package com.fenbefen.login.result;

/**
 * Base of the results a platform sign-in hands on.
 */
public abstract class LoginResult {
}
