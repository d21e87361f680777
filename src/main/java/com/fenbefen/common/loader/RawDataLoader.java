/*
 * Reads the contacts Data table and groups its rows by raw contact id into Contact objects with
 * source 1 and tcId set to the raw id, taking the name from structured-name rows and the photo URI
 * from phone rows. buildDataRow() turns each row into a ContactData. Before a phone row is kept,
 * stored detail rows with the same normalized number are deleted, and all kept rows are inserted
 * in one batch after the scan. load() returns the grouped contacts.
 */
package com.fenbefen.common.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.fenbefen.MyApplication;
import com.fenbefen.common.CallerNameLookup;
import com.fenbefen.data.table.Contact;
import com.fenbefen.data.table.ContactData;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取本机通讯录的电邮地址、电话号码
 */
public final class RawDataLoader extends ContentLoader<Contact> {

    public RawDataLoader(Context context, boolean justIds, ContentLoader.Callback<Contact> callback) {
        super(context, justIds, callback);
    }

    /**
     * Copies DATA1 to DATA6 and classifies the row: a phone is data type 1, an email 2, and any
     * other MIME type leaves dataType unchanged.
     */
    private ContactData buildDataRow(Cursor cursor, String tcId) {
        ContactData contactData = new ContactData();
        contactData.tcId = tcId;
        String data1 = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
        String data2 = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA2));
        String data3 = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
        String data4 = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA4));
        String data5 = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA5));
        String data6 = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA6));
        String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
        contactData.setData1(data1);
        contactData.setData2(data2);
        contactData.setData3(data3);
        contactData.setData4(data4);
        contactData.setData5(data5);
        contactData.setData6(data6);

        switch (mimeType) {
            case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE:
                contactData.dataType = 1;
                // For phones DATA4 holds the provider's normalized number; when the provider left
                // it empty it is computed from DATA1, so later lookups by number have a value.
                if (TextUtils.isEmpty(contactData.getData4())) {
                    contactData.setData4(CallerNameLookup.getInstance().normalize(contactData.getData1()));
                }
                break;
            case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE:
                contactData.dataType = 2;
                break;
        }
        return contactData;
    }

    private List<Contact> readRawData() {
        List<ContactData> contactDataList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            // -1 as the starting id forces a new Contact on the first row.
            int currentRawId = -1;
            Contact currentContact = null;
            do {
                int id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                String mimetype = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                String data = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
                // A new Contact starts only when the raw id changes, so rows of one raw contact
                // must arrive next to each other; interleaved rows would yield several Contacts
                // with the same id. Example: ids 4, 4, 6 give contact 4, flushed when 6 appears,
                // and contact 6, added after the loop.
                if (id != currentRawId) {
                    if (currentContact != null) {
                        results.add(currentContact);
                    }

                    currentContact = new Contact();
                    currentContact._id = id;
                    currentContact.tcId = String.valueOf(id);//raw id
                    currentContact.source = 1;
                    currentRawId = id;
                }

                switch (mimetype) {
                    case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
                        if (currentContact != null) {
                            currentContact.name = data;
                            currentContact.indexChar = DeviceInfo.getInitialLetter(currentContact.name);
                        }
                        break;
                    case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE:
                        if (currentContact != null) {
                            // The photo URI is taken from phone rows, so a later phone row of the
                            // same raw contact overwrites the value from an earlier one.
                            currentContact.image = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_URI));
                        }

                        break;
                }

                if (currentContact != null) {
                    ContactData contactData = buildDataRow(cursor, currentContact.tcId);
                    contactDataList.add(contactData);
                    // Deleting by number now and inserting after the scan replaces stored rows for
                    // that number, including rows from an earlier load, without touching rows
                    // collected in this pass.
                    if (contactData.dataType == 1 && !TextUtils.isEmpty(contactData.data4)) {
                        AppDatabase.getInstance(MyApplication.getInstance()).contactDataDao().deleteByNumber(contactData.data4);
                    }
                }
            } while (cursor.moveToNext());

            if (currentContact != null) {
                results.add(currentContact);
            }

            // Reached only when the cursor had at least one row.
            AppDatabase.getInstance(MyApplication.getInstance()).contactDataDao().insertAll(contactDataList);
        }
        return results;
    }

    @Override
    protected void initQuery() {
        uri = ContactsContract.Data.CONTENT_URI;
        projection = new String[]{
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1, //name
                ContactsContract.Data.DATA2, //type
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA4, //number
                ContactsContract.Data.DATA5,
                ContactsContract.Data.DATA6,
                ContactsContract.Data.DATA7,
                ContactsContract.Data.PHOTO_ID,
                ContactsContract.Data.PHOTO_URI,
        };
    }

    @SuppressLint("CheckResult")
    @Override
    protected List<Contact> load() {
        return readRawData();
    }
}
