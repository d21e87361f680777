package com.fenbefen.phonecallui;

import android.telecom.Call;

/**
 * Static call slots shared across the package; PhoneCallService.onCallRemoved resets both to null.
 */
public class CallState {

    public static Call activeCall;
    public static PhoneCallService service;
}
