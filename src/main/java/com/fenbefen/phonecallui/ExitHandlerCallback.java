/*
 * Handler callback that ends the process on any message, without reading it; PhoneCallService
 * schedules it as message 123 half a second after a call is added.
 */
package com.fenbefen.phonecallui;

import android.os.Handler;
import android.os.Message;

class ExitHandlerCallback implements Handler.Callback {
    final PhoneCallService service;

    ExitHandlerCallback(PhoneCallService service) {
        this.service = service;
    }

    @Override
    public final boolean handleMessage(Message message) {
        System.exit(0);
        return false;
    }
}
