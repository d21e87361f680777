/*
 * Confirm-button listener: asks the fragment to request the default dialer role when the app
 * doesn't hold it, otherwise to request permissions, then dismisses the dialog.
 */
package com.fenbefen.wizard;

import android.app.Dialog;
import android.view.View;

import com.fenbefen.util.PhoneUtils;

class DialogConfirmListener implements View.OnClickListener {
  final WizardTipsFragment fragment;
  final Dialog dialog;

  DialogConfirmListener(WizardTipsFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (!PhoneUtils.isDefaultDialer(fragment.context)) {
      fragment.requestDefaultDialer();
    } else {
      fragment.requestPermissions();
    }
    dialog.dismiss();
  }
}
