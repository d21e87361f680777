/*
 * Filters the adapter's full data list on the Filter worker thread and publishes the matches back
 * as the adapter's displayItems. Date rows are kept only when a call under them matches.
 */
package com.fenbefen.main;

import android.text.TextUtils;
import android.widget.Filter;

import com.fenbefen.db.table.Calls;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows the call log to the calls whose name or number contains the text, with their date
 * headers; an empty text shows every row again.
 */
class CallFilter extends Filter {
    final CallLogListAdapter adapter;

    CallFilter(CallLogListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<CallLogManager.ListItem> data = adapter.data;
        // A null list or an empty text hands back the full data list itself, so every row shows
        // again.
        if (data == null || TextUtils.isEmpty(constraint)) {
            results.values = data;
            return results;
        }
        // Lowercasing makes the name match case-insensitive: "ab" matches "Abe". The number is
        // compared against the same lowered text.
        String text = constraint.toString().toLowerCase();
        List<CallLogManager.ListItem> matches = new ArrayList<>();
        // Holds the latest date row until a call under it matches. It is then added once and
        // cleared, so date groups with no match drop out. Example: [D1, A, B, D2, C] with B and C
        // matching gives [D1, B, D2, C].
        CallLogManager.ListItem header = null;
        for (CallLogManager.ListItem item : data) {
            if (item.type == CallLogManager.ListItem.TYPE_DATE) {
                header = item;
            } else if (item.type == CallLogManager.ListItem.TYPE_CALL) {
                Calls call = (Calls) item.value;
                String name = call.getDisplayName();
                if ((name != null && name.toLowerCase().contains(text))
                        || (call.getNumber() != null && call.getNumber().contains(text))) {
                    if (header != null) {
                        matches.add(header);
                        header = null;
                    }
                    matches.add(item);
                }
            }
        }
        results.values = matches;
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread after filtering; the full data list stays untouched, so a later
        // filter starts again from every row.
        adapter.displayItems = (List<CallLogManager.ListItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
