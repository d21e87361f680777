/*
 * Builds the alphabetic contact list for the contacts screen from locally stored contacts, and on
 * Android 7.1 and later publishes call shortcuts for a few of them. getOrLoadItems triggers
 * loadContacts when no rows exist. loadContacts converts, labels, sorts and dedupes contacts
 * synchronously on the caller's thread. buildIndex then builds the row list on the io scheduler,
 * stores it in items on the main thread and notifies the listener. Because that last step is
 * asynchronous, items stays empty or stale until onItemsChanged fires, and indexOfLetter searches
 * the same field.
 */
package com.fenbefen.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.fenbefen.converter.ContactConverter;
import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.model.PersistedInfo;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.util.DeviceInfo;
import com.fenbefen.util.ListUtils;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.util.ShortcutHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ContactListLoader {
    private static final String[] permissions = {Manifest.permission.WRITE_CONTACTS};
    Context context;
    /**
     * Rows of type 1 hold a Character label and rows of type 2 hold a Contact; the field is null
     * until the first build completes.
     */
    List<ListItem> items;
    ListChangeListener listener;

    public ContactListLoader(Context context, ListChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    private void loadContacts() {
        AppDatabase db = AppDatabase.getInstance(context);
        List<ContactAndDatas> localContacts = db.contactDao().getLocalContacts();
        List<Contact> contactList = new ArrayList<>();

        if (ListUtils.isNotEmpty(localContacts)){
            for (ContactAndDatas c : localContacts) {
                Contact contact = ContactConverter.getInstance().convert(c);
                // Only contacts whose indexChar is still 0 after conversion get an initial and
                // enter the list; all others are skipped entirely.
                if (contact.indexChar != 0) {
                    continue;
                }
                char initial = DeviceInfo.getInitialLetter(contact.name);
                contact.indexChar = initial;
                contactList.add(contact);
            }
        }

        //按照indexChar的先后顺序将人名排序
        Collections.sort(contactList, (o1, o2) -> o1.indexChar - o2.indexChar);
        contactList = ListUtils.distinct(contactList);

        if (!ListUtils.isEmpty(contactList)) {
            // buildIndex depends on the sort above: it starts a new label whenever indexChar
            // differs from the previous contact, so unsorted input would produce repeated labels
            // for one letter.
            buildIndex(contactList);

            // App shortcuts are only available from API 25 (N_MR1).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                saveQuickContacts(contactList);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void buildIndex(List<Contact> contacts) {
        if (ListUtils.isNotEmpty(contacts)) {
            Single.fromCallable(new Callable<List<ListItem>>() {
                @Override
                public List<ListItem> call() throws Exception {
                    List<ListItem> items = new ArrayList<ListItem>();
                    // preChar starts at 0, so the first contact opens a label unless its initial
                    // is itself 0. Example: initials A, A, B give the rows label A, contact,
                    // contact, label B, contact.
                    char preChar = 0;
                    for (Contact contact : contacts) {
                        if (preChar != contact.indexChar) {
                            preChar = contact.indexChar;
                            // label row
                            items.add(new ListItem(1, Character.valueOf(preChar)));
                        }
                        // contact row
                        items.add(new ListItem(2, contact));
                    }
                    return items;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<ListItem>>) newItems -> {
                // The whole list is replaced on the main thread, so indexOfLetter and the adapter
                // see either the old list or the new one.
                ContactListLoader.this.items = newItems;
                if (listener != null) {
                    listener.onItemsChanged();
                }
            });

        }
    }

    /**
     * Returns the row index of the label row for a letter, or -1 when nothing is loaded or the
     * letter has no contacts. The comparison is an exact char match, so the case must match the
     * stored initial.
     */
    public int indexOfLetter(char letter) {
        if (ListUtils.isEmpty(items)) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            if (item.type == 1 && item.value != null &&
                    letter == ((Character) item.value).charValue()) {
                return i;
            }
        }

        return -1;
    }

    public interface ListChangeListener {
        void onItemsChanged();
    }

    public List<ListItem> getItems() {
        // Never returns null, unlike getOrLoadItems, which returns the field as is and can return
        // null before the first build finishes.
        return items == null ? new ArrayList<ListItem>() : items;
    }

    public List<ListItem> getOrLoadItems() {
        if (ListUtils.isEmpty(items)) {
            loadContacts();
        }
        return items;
    }

    public static class ListItem {
        public int type;
        public Object value;

        public ListItem(int type, Object value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Publishes call shortcuts from a selection that is computed once and saved in preferences
     * under quick_contact_map_json. Later calls reuse the saved map and do not recompute it, even
     * if contacts change.
     */
    private void saveQuickContacts(List<Contact> contacts) {
        List<PersistedInfo> persistedInfos = new ArrayList<>();
        String savedContacts = PrefsUtils.getString(context, "quick_contact_map_json");

        if (TextUtils.isEmpty(savedContacts)) {
            Map<String, PersistedInfo> persistedInfoMap = new HashMap<>();

            int i = 0;
            // Each contact contributes at most one entry, its first number with call log history,
            // because of the break. The size check runs after every contact, so at most four
            // entries are kept, with count recording their order from 0 to 3.
            for (Contact contact : contacts) {
                List<PhoneNumber> phoneNumbers = contact.getPhoneNumbers();
                if (ListUtils.isNotEmpty(phoneNumbers)) {
                    for (PhoneNumber phoneNumber : phoneNumbers) {
                        // only numbers that appear in the call log
                        if (ListUtils.isNotEmpty(AppDatabase.getInstance(context).callLogDao().getCallsByNumber(phoneNumber.getNationalFormat()))
                                && !TextUtils.isEmpty(contact.getDisplayName())) {
                            PersistedInfo persistedInfo = new PersistedInfo();
                            persistedInfo.setCount(i);
                            persistedInfo.setPath(contact.getImageUrl());
                            persistedInfo.setNumber(phoneNumber.getNationalFormat());
                            persistedInfo.setTitle(contact.getDisplayName());
                            persistedInfos.add(persistedInfo);
                            // The map is keyed by national-format number, so it can hold fewer
                            // entries than the list when two contacts share a number. The first
                            // run publishes from the list; later runs publish from the map's
                            // values.
                            persistedInfoMap.put(phoneNumber.getNationalFormat(), persistedInfo);

                            i++;
                            break;
                        }
                    }
                }
                if (persistedInfos.size() >= 4) {
                    break;
                }
            }
            PrefsUtils.putString(context, "quick_contact_map_json", PersistedInfo.toJson(persistedInfoMap));
        } else {
            // The map's values have no defined order here; the saved count field is the only
            // record of the original order.
            Map<String, PersistedInfo> persistedInfoMap = PersistedInfo.fromJson(savedContacts);
            Collection<PersistedInfo> persistedInfoList = persistedInfoMap.values();
            persistedInfos = new ArrayList<>(persistedInfoList);
        }

        ShortcutHelper.publishShortcuts(context, ShortcutHelper.createCallShortcuts(context, persistedInfos));
    }
}
