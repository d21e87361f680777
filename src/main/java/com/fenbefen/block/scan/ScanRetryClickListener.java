/*
 * Retry button of the scan screen: logs the retry, then calls retryScan before startScan, so
 * counters and contactMap are empty when the new pass begins.
 */
package com.fenbefen.block.scan;

import android.view.View;

import com.fenbefen.analytics.EventTracker;

class ScanRetryClickListener implements View.OnClickListener {
    final CallLogScanActivity activity;

    ScanRetryClickListener(CallLogScanActivity callLogScanActivity) {
        activity = callLogScanActivity;
    }
    @Override
    public void onClick(View v) {
        EventTracker.logEvent("calllog_scan_retry");
        activity.retryScan();
        activity.startScan();
    }

}
