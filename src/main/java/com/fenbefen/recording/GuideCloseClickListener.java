/*
 * Close-button handler for the recording-permission guide dialog: it dismisses the dialog without
 * requesting permissions, unlike PermissionGuideClickListener.
 */
package com.fenbefen.recording;

import android.app.Dialog;
import android.view.View;

class GuideCloseClickListener implements View.OnClickListener {
    final RecordingsFragment owner;
    final Dialog dialog;

    GuideCloseClickListener(RecordingsFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
