/*
 * Handles taps on the dialer's call button: an empty input hides the activity's input window,
 * otherwise the typed text goes to PhoneUtils.dial with the activity's context.
 */
package com.fenbefen.dialer;

import android.text.TextUtils;
import android.view.View;

import com.fenbefen.util.PhoneUtils;

class CallButtonClickListener implements View.OnClickListener {
    final DialerActivity activity;

    CallButtonClickListener(DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String number = activity.inputField.getText().toString();
        if (TextUtils.isEmpty(number)) {
            activity.inputWindow.setVisibility(View.GONE);
        } else {
            PhoneUtils.dial(activity.context, number);
        }
    }

}
