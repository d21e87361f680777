/*
 * Runs one prepared query against raw_contact inside a transaction and turns its first row into a
 * ContactAndDatas, pairing the Contact with the ContactData rows that share its tcId. The cursor
 * is read twice. The first pass gathers each distinct non-null tcId as a key with an empty list,
 * ContactDaoImpl.loadDataLists fills those lists from the data table, and a second pass builds the
 * result from the first row. The statement arrives already bound by the caller, and call() never
 * releases it; only finalize does. With no rows, call throws EmptyResultSetException instead of
 * returning null.
 */
package com.fenbefen.contact.query;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.data.table.Contact;
import com.fenbefen.data.table.ContactData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class ContactAndDatasCallable implements Callable<ContactAndDatas> {
    final ContactDaoImpl dao;
    final RoomSQLiteQuery statement;

    ContactAndDatasCallable(ContactDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    protected void finalize() {
        // Returns the bound statement to Room's pool once this object is collected; call() leaves
        // it in place after every run.
        this.statement.release();
    }

    @Override
    public ContactAndDatas call() throws Exception {
        // Wrapping both steps in one transaction means the raw_contact query and the data query
        // made through loadDataLists read the database inside the same transaction.
        this.dao.database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.dao.database, this.statement, true);
            try {
                int _idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int tcIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tcId");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int altNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altName");
                int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
                int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
                int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                int defaultNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultNumber");
                int genderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gender");
                int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int jobTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jobTitle");
                int companyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "company");
                int spamScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spamScore");
                int carrierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carrier");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                // Maps each tcId to a list that starts empty and is filled in place by
                // loadDataLists, so rows sharing a tcId end up sharing one list object.
                ArrayMap<String, ArrayList<ContactData>> _collectionDataList = new ArrayMap();
                while (cursor.moveToNext()) {
                    String _tmpKey;
                    // Rows with a null tcId add no key; such a row later gets a fresh empty list
                    // instead.
                    if (!cursor.isNull(tcIdIndex)) {
                        _tmpKey = cursor.getString(tcIdIndex);
                        if (_collectionDataList.get(_tmpKey) == null) {
                            _collectionDataList.put(_tmpKey, new ArrayList());
                        }
                    }
                }
                // Rewinds to before the first row, so the moveToFirst below starts over after the
                // key-gathering pass has left the cursor at its end.
                cursor.moveToPosition(-1);
                // Fills the lists in the map in place; the map is read again below for the first
                // row's tcId.
                ContactDaoImpl.loadDataLists(this.dao, _collectionDataList);
                ContactAndDatas contactAndDatas = null;
                if (cursor.moveToFirst()) {
                    Contact _tmpRawContact;
                    // A Contact is built unless every one of the sixteen columns is null. The
                    // inner conjunction covers fifteen of them, and a non-null source alone is
                    // enough to build it. Only the first row is read, even when the query matched
                    // several.
                    if (!(cursor.isNull(_idIndex) && cursor.isNull(tcIdIndex) && cursor.isNull(nameIndex) && cursor.isNull(altNameIndex) && cursor.isNull(firstNameIndex) && cursor.isNull(lastNameIndex) && cursor.isNull(tagsIndex) && cursor.isNull(defaultNumberIndex) && cursor.isNull(genderIndex) && cursor.isNull(imageIndex) && cursor.isNull(jobTitleIndex) && cursor.isNull(companyIndex) && cursor.isNull(spamScoreIndex) && cursor.isNull(carrierIndex) && cursor.isNull(typeIndex)) || !cursor.isNull(sourceIndex)) {
                        _tmpRawContact = new Contact();
                        _tmpRawContact._id = cursor.getInt(_idIndex);
                        _tmpRawContact.tcId = cursor.getString(tcIdIndex);
                        _tmpRawContact.name = cursor.getString(nameIndex);
                        _tmpRawContact.altName = cursor.getString(altNameIndex);
                        _tmpRawContact.firstName = cursor.getString(firstNameIndex);
                        _tmpRawContact.lastName = cursor.getString(lastNameIndex);
                        _tmpRawContact.tags = this.dao.tagConverter.fromString(cursor.getString(tagsIndex));
                        _tmpRawContact.defaultNumber = cursor.getString(defaultNumberIndex);
                        _tmpRawContact.gender = cursor.getString(genderIndex);
                        _tmpRawContact.image = cursor.getString(imageIndex);
                        _tmpRawContact.jobTitle = cursor.getString(jobTitleIndex);
                        _tmpRawContact.company = cursor.getString(companyIndex);
                        _tmpRawContact.spamScore = cursor.getString(spamScoreIndex);
                        _tmpRawContact.carrier = cursor.getString(carrierIndex);
                        _tmpRawContact.type = cursor.getInt(typeIndex);
                        _tmpRawContact.source = cursor.getInt(sourceIndex);
                    } else {
                        _tmpRawContact = null;
                    }
                    // Falls back to a new empty list, so dataList is never null, even when tcId is
                    // null.
                    ArrayList arrayList = !cursor.isNull(tcIdIndex) ? _collectionDataList.get(cursor.getString(tcIdIndex)) : null;
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    contactAndDatas = new ContactAndDatas();
                    contactAndDatas.contact = _tmpRawContact;
                    contactAndDatas.dataList = arrayList;
                }
                // contactAndDatas stays null only when the cursor had no rows. In that case the
                // transaction ends without being marked successful, and the exception propagates
                // out of call().
                if (contactAndDatas != null) {
                    this.dao.database.setTransactionSuccessful();
                    return contactAndDatas;
                }
                throw new EmptyResultSetException("Query returned empty result set: " + this.statement.getSql());
            } finally {
                cursor.close();
            }
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
