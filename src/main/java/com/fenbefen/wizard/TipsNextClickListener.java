/*
 * Click handler for the tips page's next button: it logs an analytics event, then asks the owning
 * WizardTipsFragment to show its permission dialog.
 */
package com.fenbefen.wizard;

import android.view.View;

import com.fenbefen.analytics.EventTracker;

class TipsNextClickListener implements View.OnClickListener {
    final WizardTipsFragment fragment;

    TipsNextClickListener(WizardTipsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        EventTracker.logEvent("tips_next_clicked");
        fragment.showPermissionDialog();
    }
}
