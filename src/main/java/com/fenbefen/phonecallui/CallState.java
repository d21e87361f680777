package com.fenbefen.phonecallui;

import android.telecom.Call;

/**
 * Static call slots shared across the package: PhoneCallService.onCallAdded sets both, onCallRemoved
 * resets them to null.
 */
public class CallState {

    public static Call activeCall;
    public static PhoneCallService service;
}
