/*
 * Searches local contacts by a text query and merges them with call log rows into one sectioned
 * result list for a listener. search matches contacts with a SQL LIKE pattern on the io scheduler,
 * wraps them as CallResultItems and turns them into rows. Then, on the main thread, it starts a
 * second query for all call log entries, converts them to rows and attaches contacts to them.
 * Contacts followed by calls are delivered together. Row types are 1 for a section header, 2 for a
 * call and 3 for a contact result.
 */
package com.fenbefen.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.converter.ContactConverter;
import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Calls;
import com.fenbefen.db.table.Contact;
import com.fenbefen.model.CallResultItem;
import com.fenbefen.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactSearcher {

    private Context context;
    private SearchResultListener listener;

    public ContactSearcher(Context context, SearchResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Runs in the call chain's map step, so its database lookups happen on the io scheduler.
     * Spaces are removed from the call's number before the contact data lookup, and calls whose
     * number maps to no contact id keep their contact unset.
     */
    private List<SearchItem> fillCallNames(List<SearchItem> items){
        for (SearchItem searchItem : items){
            // call rows
            if (2 == searchItem.type){
                Calls call = (Calls) searchItem.value;
                // 搜索call对应的contact_data
                String number = call.getNumber().replace(" ", "");
                String contactId = AppDatabase.getInstance(context).contactDataDao().findContactId(number);
                if(!TextUtils.isEmpty(contactId)) {
                    ContactAndDatas contact = AppDatabase.getInstance(context).contactDao().getByTcId(contactId);
                    call.setContact(ContactConverter.getInstance().convert(contact));
                }
            }
        }
        return items;
    }

    @SuppressLint("CheckResult")
    public void search(CharSequence query) {
        // Wrapping the query in % makes LIKE match it anywhere in the field; for example "ann"
        // becomes "%ann%" and matches "Joanna".
        String sql = "%"+query+"%";
        AppDatabase.getInstance(context).localContactDao().searchContacts(sql)
                .flatMap((Function<List<Contact>, SingleSource<List<CallResultItem>>>) contacts -> {

                    List<CallResultItem> callResultItems = new ArrayList<>(contacts.size());
                    for (Contact contact: contacts){
                        CallResultItem callResultItem = new CallResultItem();
                        callResultItem.itemType = 2;
                        callResultItem.extra = 2;
                        callResultItem.contactBean = contact;
                        callResultItems.add(callResultItem);
                    }
                    return Single.just(callResultItems);
                })
                .map(resultItems -> contactsToItems(resultItems))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsList -> {
                    // This query takes no search argument, so every call log entry is appended
                    // after the matching contacts. It starts only after the contact rows have
                    // arrived.
                    AppDatabase.getInstance(context).callLogDao().getAll()
                            .subscribeOn(Schedulers.io())
                            .map(calls -> callsToItems(calls))
                            .map(callItems -> fillCallNames(callItems))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callItemsList -> {
                                if (listener != null) {
                                    // The contact row list is extended in place, so the Contacts
                                    // section always comes before the Calls section. When listener
                                    // is null, no result is delivered.
                                    contactsList.addAll(callItemsList);
                                    listener.onResult(query.toString(), false, contactsList);
                                }
                            }, e->e.printStackTrace());
                });
    }

    public List<SearchItem> contactsToItems(List<CallResultItem> callResultItems) {
        List<SearchItem> list = new ArrayList<>();
        // The header is added only when there is at least one row, so an empty section shows no
        // header.
        if (callResultItems.size()>0){
            // header row
            list.add(new SearchItem(1, context.getResources().getString(R.string.TabBarContacts)));
        }
        for (CallResultItem callResultItem : callResultItems) {
            list.add(new SearchItem(3, callResultItem));
        }
        return list;
    }

    public List<SearchItem> callsToItems(List<Calls> callsList) {
        List<SearchItem> list = new ArrayList<>();
        if (callsList.size()>0){
            // header row
            list.add(new SearchItem(1, context.getResources().getString(R.string.TabBarCalls)));
        }
        for (Calls calls : callsList) {
            // calls.date must hold epoch milliseconds as text; a non-numeric value throws and
            // reaches the error handler. date is then overwritten with dateText, so a second pass
            // over the same objects would parse dateText instead.
            Date date = new Date(Long.parseLong(calls.date));
            calls.date = calls.dateText;
            calls.formattedTime = TimeFormatter.formatTime(date);
            list.add(new SearchItem(2, calls));
        }
        return list;
    }

    public static class SearchItem {
        int type;
        Object value;

        public SearchItem(int type, Object value) {
            this.value = value;
            this.type = type;
        }
    }

    public interface SearchResultListener {
        void onResult(String key, boolean useFilter, List<SearchItem> items);
    }
}
