/*
 * Guide-area handler: asks the owning fragment to request the permissions in
 * PermissionUtils.audioStoragePermissions, then dismisses the dialog.
 */
package com.fenbefen.recording;

import android.app.Dialog;
import android.view.View;

class PermissionGuideClickListener implements View.OnClickListener {
    final RecordingsFragment owner;
    final Dialog dialog;

    PermissionGuideClickListener(RecordingsFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.requestPermission();
        dialog.dismiss();
    }
}
