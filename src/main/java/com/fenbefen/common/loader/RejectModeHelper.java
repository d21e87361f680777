package com.fenbefen.common.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Ends the ringing call, either through TelecomManager or through the telephony service's own
 * endCall, for systems where TelecomManager cannot. Both report whether the call was ended.
 */
public class RejectModeHelper {

    private final Context context;

    public RejectModeHelper(Context context) {
        this.context = context;
    }

    /**
     * Needs the ANSWER_PHONE_CALLS permission; without it nothing is ended.
     */
    @SuppressLint("MissingPermission")
    public boolean endCall() {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        try {
            return telecomManager != null && telecomManager.endCall();
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Calls endCall on the ITelephony interface that TelephonyManager keeps hidden.
     */
    public boolean endCallAlternative() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            Object telephony = getITelephony.invoke(telephonyManager);
            Object ended = telephony.getClass().getMethod("endCall").invoke(telephony);
            return Boolean.TRUE.equals(ended);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
