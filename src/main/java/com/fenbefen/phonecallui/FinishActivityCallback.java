package com.fenbefen.phonecallui;

import android.os.Handler;
import android.os.Message;

class FinishActivityCallback implements Handler.Callback {
    final PhoneCallActivity activity;

    FinishActivityCallback(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Any message finishes the activity and ends the process; the message itself is ignored.
        // Cleared before finishing so the activity no longer refers to this pending work.
        activity.handler = null;
        activity.finish();
        System.exit(0);
        return false;
    }
}
