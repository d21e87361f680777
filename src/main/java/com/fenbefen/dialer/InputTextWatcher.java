/*
 * Attached to the dialer's input field, of its three callbacks only afterTextChanged acts. After
 * each edit it either hides the activity's search list or passes the whole current text to the
 * activity's contactSearcher.
 */
package com.fenbefen.dialer;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches contacts and calls for the typed text; an empty field hides the search list.
 */
class InputTextWatcher implements TextWatcher {
    final DialerActivity activity;

    InputTextWatcher(DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is true for null and for length 0, so clearing the field hides the
        // list instead of searching for "".
        if (TextUtils.isEmpty(s)) {
            activity.searchList.setVisibility(View.GONE);
        } else {
            activity.contactSearcher.search(s.toString());
        }
    }
}
