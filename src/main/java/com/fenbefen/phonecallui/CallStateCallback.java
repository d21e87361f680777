/*
 * Call callback that turns two call state changes, disconnected and active, into CodeHolder events
 * on EventBus carrying the telecom state constant.
 */
package com.fenbefen.phonecallui;

import android.telecom.Call;

import com.fenbefen.holder.CodeHolder;

import org.greenrobot.eventbus.EventBus;

class CallStateCallback extends Call.Callback {
    final PhoneCallService service;

    CallStateCallback(PhoneCallService service) {
        this.service = service;
    }

    @Override
    public void onStateChanged(Call call, int state) {
        super.onStateChanged(call, state);
        // Every other state change posts nothing.
        if (state == Call.STATE_DISCONNECTED)
            EventBus.getDefault().post(new CodeHolder(Call.STATE_DISCONNECTED));
        else if (state == Call.STATE_ACTIVE)
            EventBus.getDefault().post(new CodeHolder(Call.STATE_ACTIVE));

    }
}
