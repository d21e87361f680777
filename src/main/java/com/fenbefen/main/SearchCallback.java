/*
 * Applies one batch of number lookup results to the dialer's call log list. onResult marks each
 * call entry whose number appears in the result with its contact and name, then gives a rebuilt
 * list to the presenter's adapter. It also stores today's start time in preferences, which stops
 * DialerPresenter from running lookups again that day. Null or empty results, errors and an empty
 * model list change nothing.
 */
package com.fenbefen.main;

import com.fenbefen.MyApplication;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.table.Calls;
import com.fenbefen.search.api.SearchManager;
import com.fenbefen.util.DateUtils;
import com.fenbefen.util.ListUtils;
import com.fenbefen.util.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SearchCallback implements SearchManager.LookupCallback {
    final DialerPresenter presenter;

    SearchCallback(DialerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(HashMap<String, Contact> result) {
        if (result != null && !result.isEmpty()){
            List<CallLogManager.ListItem> items = presenter.model.getItems();
            if (ListUtils.isEmpty(items)) {
                return;
            }

            long startOfDay = DateUtils.getStartOfDayMillis();
            // Stamped as soon as any chunk returns a match; the remaining chunks of the same run
            // still apply, but the next data load that day skips lookups.
            PrefsUtils.putLong(MyApplication.getInstance(), "key_log_search_times", startOfDay);

            List<CallLogManager.ListItem> listItems = new ArrayList<>();
            for (CallLogManager.ListItem item: items){
                // call entries
                if (item.type == CallLogManager.ListItem.TYPE_CALL){
                    Calls call = (Calls) item.value;
                    // The lookup uses the call's number string exactly as stored, with no
                    // reformatting.
                    Contact contact = result.get(call.number);
                    if (contact == null){
                        listItems.add(item);
                        continue;
                    }

                    // The Calls object is changed in place, so the model's own items also carry
                    // the contact after this.
                    call.contact = contact;
                    call.label = contact.name;
                    call.setFlagged(true);
                    item.value = call;
                }
                listItems.add(item);
            }

            if (presenter.adapter != null){
                presenter.adapter.setData(listItems);
                presenter.adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onError(String message) {
    }
}
