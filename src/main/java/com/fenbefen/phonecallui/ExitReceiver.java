/*
 * Broadcast receiver that, on any intent it is registered for, cancels the service's pending
 * message 123 and then ends the process.
 */
package com.fenbefen.phonecallui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitReceiver extends BroadcastReceiver {
    final PhoneCallService service;

    ExitReceiver(PhoneCallService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Relies on the service's handler already being set.
        this.service.handler.removeMessages(123);
        System.exit(0);
    }
}
