/*
 * Click listener that dismisses the dialog it was built with and does nothing else.
 */
package com.fenbefen.wizard;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
  final WizardTipsFragment fragment;
  final Dialog dialog;

  DialogCloseListener(WizardTipsFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
