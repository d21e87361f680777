/*
 * Close button of the scan screen: logs the close event, opens MainActivity and finishes the scan
 * screen.
 */
package com.fenbefen.block.scan;

import android.content.Intent;
import android.view.View;

import com.fenbefen.analytics.EventTracker;
import com.fenbefen.main.MainActivity;

class ScanCloseClickListener implements View.OnClickListener {
    final CallLogScanActivity activity;

    ScanCloseClickListener(CallLogScanActivity callLogScanActivity) {
        activity = callLogScanActivity;
    }
    @Override
    public void onClick(View v) {
        EventTracker.logEvent("calllog_scan_close");
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

}
