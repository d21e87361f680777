package com.fenbefen.block.scan;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Runs after the 500 ms delay. It packs the counts and matches under the keys
 * CallLogScanResultActivity reads, opens it and finishes the scan.
 */
class ScanResultNavigator implements Runnable {
    final CallLogScanActivity activity;
    final ArrayList results;

    ScanResultNavigator(CallLogScanActivity callLogScanActivity, ArrayList arrayList) {
        activity = callLogScanActivity;
        results = arrayList;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("spam_count", activity.spamCount);
        bundle.putInt("identified_count", activity.identifiedCount);
        bundle.putParcelableArrayList("result_list", results);

        CallLogScanResultActivity.startResultActivity(activity, bundle);
        activity.finish();
    }

}
