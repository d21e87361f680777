/*
 * Saves each change of the recording switch into the call_recorder_switch preference, which the
 * settings screen reads when it opens.
 */
package com.fenbefen.record;

import android.util.Log;

import com.rey.material.widget.Switch;
import com.fenbefen.util.PrefsUtils;

class CallRecordSwitchListener implements Switch.OnCheckedChangeListener {
    final CallRecordSettingActivity activity;

    CallRecordSwitchListener(CallRecordSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean checked) {
        // Logged at error level on every toggle, with the new state.
        Log.e("Recording", "Switch " + checked);
        PrefsUtils.putBoolean(activity, "call_recorder_switch", checked);
    }
}
