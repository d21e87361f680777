/*
 * Call screening service that only makes sure CallerIdService is running for each call it is asked
 * to screen.
 */
package com.fenbefen.phonecallui;

import android.telecom.Call;
import android.telecom.CallScreeningService;

import com.fenbefen.CallerIdService;
import com.fenbefen.MyApplication;

public class FenbeFenCallScreeningService extends CallScreeningService {
    @Override
    public void onScreenCall(Call.Details details) {
        // The application instance is the context used to start it; the call details are not read.
        if (!CallerIdService.isRunning())
            CallerIdService.start(MyApplication.getInstance());
    }
}
