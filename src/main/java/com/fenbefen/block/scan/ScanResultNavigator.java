/*
 * Runs after finishScan's delay: packs the spam and identified counts and the identified calls
 * into a bundle under the keys CallLogScanResultActivity reads, opens that screen and finishes the
 * scan screen. The counts are read when it runs, not when it was posted.
 */
package com.fenbefen.block.scan;

import android.os.Bundle;

import com.fenbefen.db.table.Calls;

import java.util.ArrayList;

class ScanResultNavigator implements Runnable {
    final CallLogScanActivity activity;
    final ArrayList<Calls> results;

    ScanResultNavigator(CallLogScanActivity activity, ArrayList<Calls> results) {
        this.activity = activity;
        this.results = results;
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
