package com.fenbefen.holder;

/**
 * Posted when the call log in the app's table has changed; the Calls tab reloads on it.
 */
public class LogsChangeEvent {
}
