/*
 * Loads aggregated contacts from the contacts provider into db.table.Contact rows. initQuery()
 * gives the base loader the Contacts URI and projection. load() walks that cursor, adds a first
 * phone number through one extra Phone query per contact, stores the whole list in the local
 * contact table and returns it.
 */
package com.fenbefen.common.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.fenbefen.MyApplication;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Contact;

import java.util.List;

/**
 * Reads aggregated contacts: row id, name raw contact id, lookup key, display name and first
 * phone number.
 */
public final class ContactsLoader extends ContentLoader<Contact> {

    public ContactsLoader(Context context, boolean justIds, ContentLoader.Callback<Contact> callback) {
        super(context, justIds, callback);
    }

    private List<Contact> readContacts() {
        while (cursor != null && cursor.moveToNext()) {
            String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
            int id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.NAME_RAW_CONTACT_ID));

            Contact contact = new Contact();
            contact.rowId = id;
            contact.contactId = contactId;
            contact.lookupKey = lookupKey;
            // The dialer's and the more-results page's contact searches read these two columns.
            contact.name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // One Phone query per contact row, so the cost grows with the number of contacts.
            contact.defaultNumber = readFirstNumber(id);

            results.add(contact);
        }
        // The list is written to the local contact table inside load(), independent of what the
        // callback does with it.
        AppDatabase.getInstance(MyApplication.getInstance()).localContactDao().insert(results);
        return results;
    }

    /**
     * The first phone number of the aggregated contact in the phone's data, or null.
     */
    private String readFirstNumber(int contactId) {
        // Filtered by aggregated contact id with no sort order, so "first" follows the provider's
        // order; try-with-resources closes the cursor on every path.
        try (Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null)) {
            return phones != null && phones.moveToFirst() ? phones.getString(0) : null;
        }
    }

    @Override
    protected void initQuery() {
        uri = ContactsContract.Contacts.CONTENT_URI;
        projection = new String[]{

                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.NAME_RAW_CONTACT_ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP,
        };
    }

    @SuppressLint("CheckResult")
    @Override
    protected List<Contact> load() {
        return readContacts();
    }

}
