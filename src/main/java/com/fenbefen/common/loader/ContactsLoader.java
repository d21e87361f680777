package com.fenbefen.common.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.ContactsContract;

import com.fenbefen.MyApplication;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Contact;

import java.util.List;

/**
 * Reads aggregated contacts: row id, name raw contact id and lookup key.
 */
public final class ContactsLoader extends ContentLoader<Contact> {

    public ContactsLoader(Context context, boolean justIds, ContentLoader.Callback<Contact> observable) {
        super(context, justIds, observable);
    }

    /**
     * Writes the whole list to localContactDao before returning it to the callback.
     */
    private List<Contact> readContacts() {
        while (cursor != null && cursor.moveToNext()) {
            String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
            int id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.NAME_RAW_CONTACT_ID));

            Contact contact = new Contact();
            contact.rowId = id;
            contact.contactId = contactId;
            contact.lookupKey = lookupKey;

            results.add(contact);
        }
        AppDatabase.getInstance(MyApplication.getInstance()).localContactDao().insert(results);
        return results;
    }

    @Override
    protected void initQuery() {
        uri = ContactsContract.Contacts.CONTENT_URI;
        // Columns are read by name in readContacts(), so their order does not matter.
        projection = new String[]{

                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.NAME_RAW_CONTACT_ID,
                ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP,
        };
    }

    @SuppressLint("CheckResult")
    @Override
    protected List<Contact> load() {
        return readContacts();
    }

}
