package com.fenbefen.search;

import android.util.Log;

import com.fenbefen.MyApplication;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.model.CallResultItem;
import com.fenbefen.search.api.SearchManager;
import com.fenbefen.search.bean.SearchResult;
import com.fenbefen.util.DateUtils;
import com.fenbefen.util.PrefsUtils;

import java.util.List;

class NumberSearchCallback implements SearchManager.SearchCallback {
    final GlobalSearchActivity activity;

    NumberSearchCallback(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SearchResult searchResult) {
        List<CallResultItem> results = activity.buildNumberResults(searchResult);
        EventTracker.logEvent("x_caller_number_search_succeed");
        // buildNumberResults always returns three rows, so the isLifecycleDestroyed() check alone decides whether
        // results are shown.
        if (!results.isEmpty() && !activity.isLifecycleDestroyed()) {
            activity.showSearchResults(results);
            activity.saveHistory(searchResult.getContact());
            long startTimeMills = DateUtils.getStartOfDayMillis();
            // A count stored on an earlier day starts again from today's start. Each shown number
            // result adds one.
            long totalSearch = Math.max(PrefsUtils.getLong(MyApplication.getInstance(), "key_search_times", startTimeMills), startTimeMills);
            PrefsUtils.putLong(MyApplication.getInstance(), "key_search_times", totalSearch + 1);
        }
    }

    @Override
    public void onError(String error, int resultType) {
        Log.e("SearchResultActivity", "accept: " + error);
        // Type 1 marks a number search for handleSearchError.
        activity.handleSearchError(1, resultType, error);
    }
}
