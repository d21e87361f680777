/*
 * Connects a call log list view to CallLogManager and enriches unknown numbers through online
 * lookup. The constructor registers this presenter as the model's listener, sets up the
 * RecyclerView and adapter, and calls refresh. The model answers through onDataLoaded, which
 * pushes items into the adapter and starts loadContacts unless a lookup already succeeded today.
 * loadContacts picks the numbers without a local contact, splits them into chunks and sends the
 * chunks to SearchManager on a timer. SearchCallback writes any matches back into the adapter and
 * stamps the day.
 */
package com.fenbefen.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.MyApplication;
import com.fenbefen.data.bean.ContactIdAndPhoneNumber;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.search.api.SearchManager;
import com.fenbefen.util.DateUtils;
import com.fenbefen.util.ListUtils;
import com.fenbefen.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DialerPresenter implements CallLogManager.CallLogListener {

    /* package */ CallLogManager model;
    /* package */ RecyclerView list;
    /* package */ CallLogListAdapter adapter;
    /* package */ Context context;

    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(this);

    public DialerPresenter(View dialerView, final CallLogManager model,
                           final ViewCallback viewCallback) {
        this.model = model;
        context = dialerView.getContext();

        this.model.setListener(this);
        list = dialerView.findViewById(R.id.dialer_list);
        list.setLayoutManager(new LinearLayoutManager(context));// 需要设置布局管理器
        adapter = new CallLogListAdapter(dialerView.getContext());
        list.setAdapter(adapter);

        list.addOnScrollListener(new RecyclerScrollListener(viewCallback));

        refresh();
    }

    @SuppressLint("CheckResult")
    private void loadContacts(){
        Flowable.zip(AppDatabase.getInstance(MyApplication.getInstance()).callLogDao().getAllNumbers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable()
                .flatMap(numbers -> {
                    if (numbers == null){
                        return null;
                    }

                    // Deduplicating first means each number is removed only once below and looked
                    // up only once.
                    ListUtils.dedupeInPlace(numbers);
                    List<ContactIdAndPhoneNumber> registeredPhoneNumbers =
                            AppDatabase.getInstance(MyApplication.getInstance()).contactDataDao().getByPhoneNumbers(numbers);

                    List<String> phoneNumbers = new ArrayList<>(numbers);

                    if (ListUtils.isNotEmpty(registeredPhoneNumbers)) {
                        for (ContactIdAndPhoneNumber registeredPhoneNumber : registeredPhoneNumbers) {
                            // Only numbers not already linked to a local contact remain; for
                            // example, 10 call log numbers with 4 saved contacts leave 6.
                            phoneNumbers.remove(registeredPhoneNumber.phoneNumber);
                        }
                    }

                    // split the numbers into chunks of at most 25
                    int count = phoneNumbers.size() / 25;
                    if (phoneNumbers.size() % 25 != 0) {
                        count++;
                    }
                    // count is the ceiling of size / 25: 60 numbers give 2 with a remainder of 10,
                    // so count becomes 3, while zero numbers give 0.
                    List<List<String>> partitioned = ListUtils.partition(phoneNumbers, count);

                    return Flowable.fromIterable(partitioned);
                }), Flowable.interval(400L, TimeUnit.MILLISECONDS), (chunk, tick) -> chunk)
                .subscribe((Consumer<List<String>>) strings -> {
                    if (strings == null) {
                        return;
                    }
                    lookupContacts(strings);
                }, e -> {
                    e.printStackTrace();
                });
    }

    private void lookupContacts(List<String> phoneNumbers) {
        if (ListUtils.isEmpty(phoneNumbers)) {
            return;
        }
        // Each chunk is a separate SearchManager lookup, and each response goes to a new
        // SearchCallback bound to this presenter.
        SearchManager.getInstance().lookupNumbers(phoneNumbers, new SearchCallback(this));
    }

    @Override
    public void onDataLoaded() {
        List<CallLogManager.ListItem> items = model.getItems();
        if (items == null) {
            return;
        }
        if (adapter != null){
            List<CallLogManager.ListItem> currentData = adapter.getData();
            if (!ListUtils.isEmpty(currentData)&&currentData.size() > 0){
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            }else {
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            }
            if (ListUtils.isEmpty(items)) {
                return;
            }

            // numbers are looked up at most once per day
            long startOfDay = DateUtils.getStartOfDayMillis();
            // SearchCallback writes this value only after a non-empty lookup result, so on days
            // with no matches or only errors the lookup runs again on every data load.
            long startTime = PrefsUtils.getLong(MyApplication.getInstance(), "key_log_search_times", 0L);
            if (startOfDay != startTime){
                loadContacts();
            }
        }
    }

    @Override
    public void onDigitAppended(String digits) {

    }

    public void refresh() {
        // The loaded items come back asynchronously through onDataLoaded.
        model.loadItems();
    }

    public void filter(String name){
        // Filtering is delegated to the adapter's Filter, which works on the data last set.
        adapter.getFilter().filter(name);
    }

    public interface ViewCallback {
        void onShown();
        void onHidden();
    }
}
