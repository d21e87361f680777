package com.fenbefen.block.scan;

import android.annotation.SuppressLint;

import com.fenbefen.analytics.EventTracker;
import com.fenbefen.data.table.Contact;
import com.fenbefen.search.api.SearchManager;

import java.util.HashMap;

/**
 * Called once per page of lookup results.
 */
class ContactLookupCallback implements SearchManager.LookupCallback {
    final CallLogScanActivity activity;

    ContactLookupCallback(CallLogScanActivity callLogScanActivity) {
        this.activity = callLogScanActivity;
    }


    @SuppressLint("CheckResult")
    @Override
    public void onResult(HashMap<String, Contact> contacts) {
        // A null or empty page does not count toward pagesLoaded.
        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        activity.pagesLoaded++;

        activity.contactMap.putAll(contacts);

        // The one-by-one walk starts only when exactly pageCount pages have been counted.
        if (activity.pagesLoaded == activity.pageCount) {
            activity.checkNumbersSequentially();
        }
    }

    @Override
    public void onError(String error) {
        // Any failed page switches the screen to its retry state.
        activity.showScanError();
        EventTracker.logEvent("calllog_scan_error", "error", error);
    }
}
