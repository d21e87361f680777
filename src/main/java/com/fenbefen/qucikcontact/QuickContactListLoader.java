/*
 * Builds a list of index-letter labels and contact rows from the local contacts database, off the
 * main thread. getItems starts a load when there are no rows yet and returns at once. The rows
 * arrive later through OnDataChangedListener. loadContacts converts and sorts the contacts on the
 * io scheduler and passes them to buildIndexedList, which groups them under letter labels on the
 * io scheduler. The result is stored in items on the main thread, and then the listener is told.
 */
package com.fenbefen.qucikcontact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.fenbefen.converter.ContactConverter;
import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.util.DeviceInfo;
import com.fenbefen.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class QuickContactListLoader {

    /**
     * May be null; it is checked before each notification.
     */
    OnDataChangedListener listener;

    /**
     * Null until the first build finishes. It is then replaced as a whole, always on the main
     * thread.
     */
    List<ListItem> items;
    Context context;


    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_CONTACTS
    };

    public QuickContactListLoader(Context context, OnDataChangedListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * A type of 1 holds a Character label; a type of 2 holds a Contact.
     */
    public static class ListItem {

        public int type;
        public Object value;

        public ListItem(int type, Object value) {
            this.type = type;
            this.value = value;
        }
    }


    // Builds the list rows: a letter label (type 1) before each new index letter, then the contacts (type 2)
    @SuppressLint("CheckResult")
    private void buildIndexedList(final List<Contact> contacts) {
        // A null or empty input leaves items unchanged and sends no notification.
        if (ListUtils.isNotEmpty(contacts)) {
            Single.fromCallable(new Callable<List>() {
                @Override
                public List call() throws Exception {
                    List newItems = new ArrayList<>();
                    // Starting at 0 means the first kept contact gets a label unless its own
                    // letter is 0. Labels depend on the input being sorted by letter. For example,
                    // A, A, B gives label A, contact, contact, label B, contact.
                    char lastInitial = 0;
                    for (Contact contact : contacts) {
                        List<PhoneNumber> phoneNumbers = contact.getPhoneNumbers();
                        // A contact with no usable first number is skipped. Every emitted contact
                        // row is therefore safe to read at index 0.
                        if (ListUtils.isEmpty(phoneNumbers) || TextUtils.isEmpty(phoneNumbers.get(0).getNationalFormat())) {
                            continue;
                        }
                        char initial = contact.indexChar;
                        if (lastInitial != initial) {
                            // The char is boxed to a Character, which the label view turns into
                            // text with String.valueOf.
                            newItems.add(new ListItem(1, initial));
                        }
                        newItems.add(new ListItem(2, contact));
                        lastInitial = initial;
                    }
                    return newItems;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List>) listItems -> {
                items = listItems;
                if (listener != null) {
                    listener.onDataChanged();
                }
            });

        }
    }

    public List<ListItem> getItems() {
        // An empty list counts as not loaded. Each call made while it is still empty starts
        // another load, and the caller gets the current null or empty value.
        if (ListUtils.isEmpty(items)) {
            loadContacts();
        }
        return items;
    }

    /**
     * Never starts a load; it returns a new empty list while nothing has been built.
     */
    public List<ListItem> getItemsOrEmpty() {
        return items == null ? new ArrayList<>() : items;
    }


    // Loads the contacts from the database and sorts them by index letter
    @SuppressLint("CheckResult")
    private void loadContacts() {
        AppDatabase db = AppDatabase.getInstance(context);

        // Every emission of the observed contacts goes through the whole convert, sort and index
        // chain again.
        db.contactDao().observeLocalContacts().subscribeOn(Schedulers.io()).flatMap(contactAndDatas -> {
            List<Contact> contacts = new ArrayList<>();
            if (ListUtils.isNotEmpty(contactAndDatas)) {
                for (ContactAndDatas contactAndData : contactAndDatas) {
                    ContactConverter converter = ContactConverter.getInstance();
                    Contact contact = converter.convert(contactAndData);
                    if (contact.indexChar != 0) {
                        continue;
                    }
                    char initialLetter = DeviceInfo.getInitialLetter(contact.name);
                    contact.indexChar = initialLetter;
                    contacts.add(contact);
                }
            }
            // Contacts are compared by the char value of their letter, and subtracting two chars
            // cannot overflow an int. Collections.sort is stable, so contacts with the same letter
            // keep their database order.
            Collections.sort(contacts, new Comparator<Contact>() {
                @Override
                public int compare(Contact lhs, Contact rhs) {
                    return lhs.indexChar - rhs.indexChar;
                }
            });
            return Flowable.just(ListUtils.distinct(contacts));
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(contacts -> {
            // An empty result leaves the previous rows in place.
            if (ListUtils.isEmpty(contacts)) {
                return;
            }
            buildIndexedList(contacts);
        });


    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

}
