/*
 * Shows the full search results for one category in a list. The factory stores the key and
 * category in the arguments, onCreate turns the key into a wildcard pattern, and onViewCreated
 * builds the adapter before starting the search. For "msg" the message table is queried; for
 * "contact" the contact and call-log queries are joined into one list. Database work runs on
 * Schedulers.io() and the adapter is filled on the main thread.
 */
package com.fenbefen.wizard.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.adapter.SearchResultAdapter;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.ContactConverter;
import com.fenbefen.db.table.CallLog;
import com.fenbefen.db.table.Contact;
import com.fenbefen.db.table.SmsInfo;
import com.fenbefen.model.CallResultItem;
import com.fenbefen.model.SearchResultList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Display search results in various category.
 */
public class MoreResultsFragment extends Fragment {

    /**
     * Set in onAttach and used for the database, the layout manager and the adapter.
     */
    private Context context;
    /**
     * Holds the pattern built in onCreate, not the raw text the caller passed.
     */
    private String searchKey;
    /**
     * Either "msg" or "contact" selects a query; any other value leaves the list empty.
     */
    private String searchType;
    private SearchResultAdapter resultAdapter;

    public static MoreResultsFragment newInstance(String key, String type) {
        MoreResultsFragment fragment = new MoreResultsFragment();
        Bundle args = new Bundle();
        args.putString("search_key", key);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchKey = getArguments().getString("search_key");
            // The key gets a % on each side, e.g. "ann" becomes "%ann%", and this pattern is what
            // the DAO searches receive.
            searchKey = "%" + searchKey + "%";
            searchType = getArguments().getString("type");
        }
    }

    @SuppressLint("CheckResult")
    private void performSearch() {
        // Message results are one header item followed by one item per matching message, replacing
        // the adapter's data in a single call.
        if ("msg".equals(searchType)) {
            AppDatabase.getInstance(context).smsInfoDao().search(searchKey)
                    .map(smsInfos -> buildMessageItems(smsInfos))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(items -> resultAdapter.setNewData(items), error -> Log.e("MoreResultsFragment", "searchByDb: ", error));
        } else if ("contact".equals(searchType)) {
            // Contact and call-log queries each run on Schedulers.io(); Observable.concat and toList() combine both
            // sections, which are flattened into one list for the adapter.
            Observable.concat(AppDatabase.getInstance(context).localContactDao().searchContacts(searchKey)
                            .map(contacts -> buildContactSection(contacts))
                            .subscribeOn(Schedulers.io())
                            .toObservable(),
                    AppDatabase.getInstance(context).callLogDao().search(searchKey)
                            .map(callLogs -> buildCallLogSection(callLogs))
                            .subscribeOn(Schedulers.io())
                            .toObservable())
                    .toList()
                    .map(resultSections -> flattenSections(resultSections))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(allItems -> resultAdapter.setNewData(allItems),
                            Throwable::printStackTrace);
        }
    }

    /**
     * Builds the message list with a header first, so 3 matching messages give 4 items and no
     * matches still give the header alone.
     */
    private List<CallResultItem> buildMessageItems(List<SmsInfo> smsInfos) {
        List<CallResultItem> itemList = new ArrayList<>();
        itemList.add(CallResultItem.newHeaderItem());
        for (SmsInfo smsInfo : smsInfos) {
            CallResultItem callResultItem = new CallResultItem();
            callResultItem.setTypeFooter();
            callResultItem.smsInfo = smsInfo;
            itemList.add(callResultItem);
        }
        return itemList;
    }

    /**
     * The contact section starts with a single-type item and then one group-type item per contact,
     * e.g. 2 contacts give 3 items.
     */
    private SearchResultList buildContactSection(List<Contact> contacts) {
        List<CallResultItem> itemList = new ArrayList<>();
        itemList.add(CallResultItem.newSingleItem());
        for (Contact contact : contacts) {
            CallResultItem callResultItem = new CallResultItem();
            callResultItem.setTypeGroup();
            callResultItem.contactBean = contact;
            itemList.add(callResultItem);
        }
        SearchResultList contactList = new SearchResultList();
        contactList.setItems(itemList);
        return contactList;
    }

    /**
     * Joins the sections in the order they arrive, which concat keeps as contacts first, then call
     * logs; with 2 contacts and 3 call logs the list has 3 + 3 = 6 items.
     */
    private List<CallResultItem> flattenSections(List<SearchResultList> resultSections) {
        List<CallResultItem> results = new ArrayList<>();
        for (SearchResultList list : resultSections) {
            List<CallResultItem> itemList = list.getItems();
            results.addAll(itemList);
        }
        return results;
    }

    /**
     * Call logs are converted to contacts and shown with the same group type as contact rows, but
     * this section gets no leading item, so call logs follow the contacts directly.
     */
    private SearchResultList buildCallLogSection(List<CallLog> callLogs) {
        List<Contact> contactList = toContacts(callLogs);
        SearchResultList resultSection = new SearchResultList();
        List<CallResultItem> items = new ArrayList<>();
        for (Contact contact : contactList) {
            CallResultItem callResultItem = new CallResultItem();
            callResultItem.setTypeGroup();
            callResultItem.contactBean = contact;
            items.add(callResultItem);
        }
        resultSection.setItems(items);
        return resultSection;
    }


    /**
     * One contact per call log, in the same order; an empty list gives an empty result.
     */
    private List<Contact> toContacts(List<CallLog> callLogs) {
        List<Contact> contacts = new ArrayList<>();
        for (CallLog callLog : callLogs) {
            contacts.add(ContactConverter.fromCallLog(callLog));
        }
        return contacts;
    }

    private void setupItemClick() {
        resultAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            int itemType = ((CallResultItem) baseQuickAdapter.getData().get(i)).itemType;
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for use after attach; every database call in this fragment goes through it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Created before performSearch, because the search callbacks call setNewData on this
        // adapter.
        resultAdapter = new SearchResultAdapter(null, context);
        recyclerView.setAdapter(resultAdapter);
        performSearch();
        setupItemClick();
    }
}
