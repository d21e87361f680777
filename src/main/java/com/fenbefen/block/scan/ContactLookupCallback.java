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
        // A page with no match counts toward pagesLoaded too; only a null page does not.
        if (contacts == null) {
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
        // Any failed page switches the screen to its retry state. "no result" is no failure: it is
        // a page with no match, counted as one.
        if ("no result".equals(error)) {
            onResult(new HashMap<>());
            return;
        }
        activity.showScanError();
        EventTracker.logEvent("calllog_scan_error", "error", error);
    }
}
