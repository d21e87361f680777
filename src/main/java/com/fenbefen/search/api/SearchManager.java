/*
 * Coordinates number lookups across the local database and the remote search API, and delivers
 * results on the main thread through callback interfaces. searchSpam checks the spammer table
 * first and falls back to searchNumber, which checks the contact table and then falls back to
 * searchFromNet. Network replies are decrypted by the response classes, and contacts not yet
 * stored are written to the contact tables on the io thread before the callback runs.
 * lookupNumbers sends one batch query and returns a key-to-contact map; searchByName returns name
 * matches without saving them. Callers share one instance through getInstance.
 */
package com.fenbefen.search.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.fenbefen.MyApplication;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.converter.ContactConverter;
import com.fenbefen.common.CallerNameLookup;
import com.fenbefen.common.rx.RetryWithDelay;
import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.data.table.Contact;
import com.fenbefen.data.table.ContactData;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.search.bean.SearchResult;
import com.fenbefen.util.CountryCodeUtils;
import com.fenbefen.util.ListUtils;
import com.fenbefen.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SearchManager {

    /**
     * Retrofit proxy built once for the shared instance; every network call in this class goes
     * through it.
     */
    final SearchApi api = ApiClient.getInstance().getRetrofit().create(SearchApi.class); //构建Retrofit请求的Api实例对象
    /**
     * Holds only the subscription of the latest batch lookup; each requestNumbers call overwrites
     * it.
     */
    private Disposable disposable;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    public static SearchManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 本地如果未查询到 联网查询
     */
    @SuppressLint("CheckResult")
    public void searchNumber(final String number, final boolean retry, final String countryCode, final SearchCallback callback) {
        // An error from the local query is treated as "not found locally". After a connectivity
        // check, the search moves on to searchFromNet.
        AppDatabase.getInstance(MyApplication.getInstance()).contactDao().fetchByDefaultNumber(number)//根据电话号码查询出相关信息
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactAndDatas -> {//查询成功
                    // The converter merges the contact with its data rows into one Contact; the
                    // "contact_table" tag tells the caller the result came from local storage.
                    Contact resultContact = ContactConverter.getInstance().convert(contactAndDatas);
                    callback.onResult(toSearchResult(resultContact, "contact_table"));
                }, throwable -> {
                    throwable.printStackTrace();
                    String networkType = NetworkUtils.getNetworkType();
                    Log.e("jdoe ", "singlesSearchFromNet: networkType " + networkType);
                    // With no network, the callback gets onError with resultType 0 and no request
                    // is built.
                    if (TextUtils.equals(networkType, "nonet")) {
                        EventTracker.logEvent("incoming_no_net",
                                "networkType", networkType);
                        if (callback != null) {
                            callback.onError("no netwwork, cannot search from net!", 0);
                        }
                        return; // no network, cannot search from net
                    }
                    searchFromNet(number, countryCode, retry, callback);
                });
    }

    /**
     * Callers get the batch result through LookupCallback; the numbers are joined into one
     * encrypted query by SearchRequests.buildNumbersQuery.
     */
    public void lookupNumbers(final List<String> numbers, final LookupCallback callback) {
        requestNumbers(numbers, callback);
    }

    private void requestNumbers(final List<String> numbers, final LookupCallback callback) {
        // saveEntries fills this map on the io thread in doOnSuccess, and the subscriber reads it
        // on the main thread. observeOn orders the two steps, so the callback always sees the
        // finished map.
        final HashMap<String, Contact> map = new HashMap<>();
        disposable = api.fetchNumbers(SearchRequests.buildNumbersQuery(numbers))
                .subscribeOn(Schedulers.io())
                .doOnSuccess(new Consumer<ContactMapResponse>() {
                    @Override
                    public void accept(ContactMapResponse contactMapResponse) {
                        if (contactMapResponse == null) {
                            return;
                        }
                        //save
                        saveEntries(contactMapResponse, map);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactMapResponse -> {

                    // Decrypts and parses a second time; the parsed list is only used to decide
                    // whether to report "no result" instead of the result.
                    List<ContactMapResponse.ContactEntry> contacts = contactMapResponse.parseEntries();
                    // onError("no result") is sent when the decrypted reply has no entries.
                    // Otherwise the map is handed over, and it can still be empty if every entry
                    // lacked phone numbers.
                    if (ListUtils.isEmpty(contacts) && callback != null) {
                        callback.onError("no result");
                    } else if (callback != null) {
                        callback.onResult(map);
                    }
                }, throwable -> {
                    // Request failures, and exceptions thrown inside saveEntries such as database
                    // errors, arrive here; only the message string reaches the callback.
                    callback.onError(throwable.getMessage());
                    throwable.printStackTrace();
                });

    }

    //api 调用
    private Single<ContactListResponse> fetchByNumber(final String number,
                                                      final String countryCode) {
        // Builds a "phoneNumber" query and subscribes on io; the caller decides where results are
        // observed.
        return api.fetchContacts(SearchRequests.buildQuery(number, countryCode, "phoneNumber"))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 在线请求搜索
     */
    public void searchFromNet(final String number, final String countryCode,
                              final boolean retry, final SearchCallback callback) {
        // With no network, the callback gets onError with resultType 0 and nothing is requested.
        String networkType = NetworkUtils.getNetworkType();
        Log.e("rroe ", "singlesSearchFromNet: networkType " + networkType);
        if (TextUtils.equals(networkType, "nonet")) {
            EventTracker.logEvent("incoming_no_net",
                    "networkType", networkType);
            if (callback != null) {
                callback.onError("no netwwork, cannot search from net!", 0);
            }
            return; // no network, cannot search from net
        }
        Single<ContactListResponse> resultSingle = fetchByNumber(number, countryCode);
        if (retry) {
            // With retry set, a failed request is resubscribed under RetryWithDelay with the
            // arguments 5 and 1200L; without it, the first failure goes straight to the error
            // handler.
            resultSingle = resultSingle.retryWhen(new RetryWithDelay(5, 1200L));
        }
        // saveContacts runs on the io thread before observeOn switches threads, so the rows are
        // stored by the time onResult fires.
        resultSingle
                .doOnSuccess(new Consumer<ContactListResponse>() {
                    @Override
                    public void accept(ContactListResponse contactListResponse) {
                        if (contactListResponse == null) {
                            return;
                        }
                        //save
                        saveContacts(contactListResponse.getContacts());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactListResponse -> {
                    // getContacts decrypts and parses again on each call. A null result (empty
                    // data, failed decryption or empty list) gives resultType 1, which is kept
                    // apart from the 0 used for network and request failures.
                    if (contactListResponse.getContacts() == null) {
                        if (callback != null) {
                            callback.onError("no result", 1);
                        }
                        return;
                    }
                    if (callback != null) {
                        // Only the first contact of the reply becomes the result, tagged "net".
                        callback.onResult(toSearchResult(contactListResponse.getContacts().get(0), "net"));
                    }
                }, throwable -> {
                    callback.onError(throwable.getMessage(), 0);
                    throwable.printStackTrace();
                });
    }

    @SuppressLint("CheckResult")
    public void searchByName(final String name, final String countryCode,
                             final boolean retry, final ContactsCallback callback) {
        // Name searches use the same endpoint with type "name", and their results are not written
        // to the database.
        api.fetchContacts(SearchRequests.buildQuery(name, countryCode, "name"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactListResponse -> {
                    if (contactListResponse.getContacts() == null) {
                        if (callback != null) {
                            callback.onError("no result", 1);
                        }
                        return;
                    }
                    List<Contact> contacts = contactListResponse.getContacts();
                    for (Contact contact : contacts) {
                        // Overwrites the source 2 set by getContacts.
                        contact.setSource(4);
                    }
                    if (callback != null) {
                        callback.onContacts(contacts);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    callback.onError(throwable.getMessage(), 0);
                });
    }


    @SuppressLint("CheckResult")
    public void searchSpam(final String number, final boolean retry, final SearchCallback callback) {
        // onErrorResumeNext hands any error from the spammer-table query to SpamMapper, which
        // supplies the replacement Single that the subscriber sees.
        AppDatabase.getInstance(MyApplication.getInstance()).topSpammerDao().findByNumber(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new SpamMapper(this))
                .subscribe(contact -> {
                    SearchResult result = toSearchResult(contact, "spam_table");
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // If the spam path still fails, the search continues through searchNumber
                    // (contact table, then network), using the country code from CountryCodeUtils.
                    searchNumber(number, retry, CountryCodeUtils.getCountryCode(MyApplication.getInstance()), callback);
                });
    }

    /**
     * Wraps a contact with a tag naming where it came from: "spam_table", "contact_table" or
     * "net".
     */
    private SearchResult toSearchResult(final Contact resultContact, final String source) {
        SearchResult result = new SearchResult();
        result.setContact(resultContact);
        result.setSource(source);
        return result;
    }

    private static class InstanceHolder {
        private static final SearchManager INSTANCE = new SearchManager();
    }

    /**
     * Runs on the io thread inside doOnSuccess. Every entry with phone numbers is put into map
     * under its key, but rows are inserted only for contacts whose normalised number matches no
     * stored data1. For example, if a stored data1 normalises to the same string as a returned
     * number, that entry still reaches the callback map but no new rows are written.
     */
    private void saveEntries(ContactMapResponse contactMapResponse, HashMap<String, Contact> map) {
        List<ContactMapResponse.ContactEntry> contacts = contactMapResponse.parseEntries();
        if (ListUtils.isEmpty(contacts)) {
            return;
        }
        // All stored data rows are read once and indexed by their normalised number, so each entry
        // costs one map lookup instead of a query. Rows that normalise to the same key overwrite
        // one another, which is harmless because only key presence is checked.
        List<ContactData> contactDatas = AppDatabase.getInstance(MyApplication.getInstance()).contactDataDao().getAll();
        Map<String, ContactData> normalizeNumberMap = new HashMap<>();
        for (ContactData data : contactDatas) {
            String number = data.data1;
            String key = CallerNameLookup.getInstance().normalize(number);
            normalizeNumberMap.put(key, data);
        }
        List<Contact> cts = new ArrayList<>();
        List<ContactData> datas = new ArrayList<>();
        for (ContactMapResponse.ContactEntry entry : contacts) {
            Contact contact = entry.toContact();
            if (contact == null) {
                continue;
            }
            map.put(entry.getKey(), contact);
            ContactAndDatas contactAndDatas = ContactConverter.getInstance().convert(contact);
            String normalized = CallerNameLookup.getInstance().normalize(contact.getNumber());
            if (normalizeNumberMap.get(normalized) == null) {
                cts.add(contactAndDatas.contact);
                datas.addAll(contactAndDatas.dataList);
            }
        }
        // Both inserts run even when the lists are empty.
        AppDatabase.getInstance(MyApplication.getInstance()).contactDao().insert(cts);
        AppDatabase.getInstance(MyApplication.getInstance()).contactDataDao().insertAll(datas);
    }


    /**
     * Uses the same normalised-number filter as saveEntries, but for a plain contact list and with
     * no result map to fill.
     */
    private void saveContacts(List<Contact> contacts) {
        if (ListUtils.isEmpty(contacts)) {
            return;
        }
        List<ContactData> contactDatas = AppDatabase.getInstance(MyApplication.getInstance()).contactDataDao().getAll();
        Map<String, ContactData> normalizeNumberMap = new HashMap<>();
        for (ContactData data : contactDatas) {
            String number = data.data1;
            String key = CallerNameLookup.getInstance().normalize(number);
            normalizeNumberMap.put(key, data);
        }
        List<Contact> cts = new ArrayList<>();
        List<ContactData> datas = new ArrayList<>();
        for (Contact contact : contacts) {
            ContactAndDatas contactAndDatas = ContactConverter.getInstance().convert(contact);
            String normalized = CallerNameLookup.getInstance().normalize(contact.getNumber());
            if (normalizeNumberMap.get(normalized) == null) {
                cts.add(contactAndDatas.contact);
                datas.addAll(contactAndDatas.dataList);
            }
        }
        AppDatabase.getInstance(MyApplication.getInstance()).contactDao().insert(cts);
        AppDatabase.getInstance(MyApplication.getInstance()).contactDataDao().insertAll(datas);
    }

    /**
     * resultType is 0 for network and request failures and 1 when the reply holds no contacts.
     */
    public interface SearchCallback {
        void onResult(SearchResult result);

        void onError(String error, int resultType);
    }

    /**
     * Map keys are the entry keys from the batch reply; a contact whose entry has no phone numbers
     * is left out.
     */
    public interface LookupCallback {
        void onResult(HashMap<String, Contact> map);

        void onError(String error);
    }

    /**
     * onError uses the same resultType values as SearchCallback.
     */
    public interface ContactsCallback {
        void onContacts(List<Contact> contacts);

        void onError(String error, int resultType);
    }

}
