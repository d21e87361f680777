/*
 * Reads and writes the data table, which holds typed rows of nine text fields keyed to a contact's
 * tcId. Inserts and both deletes run inside a database transaction, and the two deletes share one
 * helper over precompiled statements. Each read acquires a RoomSQLiteQuery, maps the rows, and
 * releases the statement only after closing the cursor. Nullable text is bound through
 * CallLogDaoImpl.bindString.
 */
package com.fenbefen.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbefen.data.bean.ContactIdAndPhoneNumber;
import com.fenbefen.data.table.ContactData;

import java.util.ArrayList;
import java.util.List;

public final class ContactDataDaoImpl implements ContactDataDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ContactData> insertionAdapter;
    private final SharedSQLiteStatement deleteByTcIdStatement;
    private final SharedSQLiteStatement deleteByNumberStatement;

    public ContactDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ContactData>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an _id of 0 into NULL, so SQLite assigns a new key; any other
                // _id replaces the row that already has it.
                return "INSERT OR REPLACE INTO `data`(`_id`,`tcId`,`contact_id`,`mimetype`,`dataType`,`data1`,`data2`,`data3`,`data4`,`data5`,`data6`,`data7`,`data8`,`data9`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContactData value) {
                stmt.bindLong(1, value._id);
                CallLogDaoImpl.bindString(stmt, 2, value.tcId);
                stmt.bindLong(3, value.contact_id);
                CallLogDaoImpl.bindString(stmt, 4, value.mimetype);
                stmt.bindLong(5, value.dataType);
                // data1 to data9 go to placeholders 6 to 14 in order; data4, for example, lands on
                // 6 + 3 = 9.
                String[] _data = {value.data1, value.data2, value.data3, value.data4, value.data5, value.data6, value.data7, value.data8, value.data9};
                for (int i = 0; i < _data.length; i++) {
                    CallLogDaoImpl.bindString(stmt, 6 + i, _data[i]);
                }
            }
        };
        // Each delete has its own shared statement, compiled once and reused through acquire and
        // release.
        this.deleteByTcIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM data WHERE tcId = ?";
            }
        };
        this.deleteByNumberStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM data WHERE data4 = ?";
            }
        };
    }

    @Override
    public void insertAll(List<ContactData> contactDatas) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(contactDatas);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByTcId(String tcId) {
        delete(deleteByTcIdStatement, tcId);
    }

    @Override
    public void deleteByNumber(String number) {
        delete(deleteByNumberStatement, number);
    }

    /**
     * The argument is bound before the transaction starts; the statement is released in the
     * finally after endTransaction, so it returns to the pool even when the delete throws.
     */
    private void delete(SharedSQLiteStatement statement, String arg) {
        SupportSQLiteStatement _stmt = statement.acquire();
        // A null argument binds NULL, and "= NULL" matches no row, so nothing is deleted.
        CallLogDaoImpl.bindString(_stmt, 1, arg);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(_stmt);
        }
    }

    @Override
    public List<ContactData> getAll() {
        // The query has no placeholders, hence a count of 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM data", 0);
        Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            List<ContactData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactData _item = new ContactData();
                // Each column is looked up by name with getColumnIndexOrThrow, so a column missing
                // from the table's result throws here instead of being read as null.
                _item._id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "_id"));
                _item.tcId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tcId"));
                _item.contact_id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id"));
                _item.mimetype = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype"));
                _item.dataType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "dataType"));
                _item.data1 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "data1"));
                _item.data2 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "data2"));
                _item.data3 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "data3"));
                _item.data4 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "data4"));
                _item.data5 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "data5"));
                _item.data6 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "data6"));
                _item.data7 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "data7"));
                _item.data8 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "data8"));
                _item.data9 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "data9"));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the helper in CallLogDaoImpl, this releases the statement only after the
            // cursor is closed.
            _statement.release();
        }
    }

    @Override
    public String findContactId(String number) {
        // Only rows with dataType 1 are searched, matched on data4 or data1. LIMIT 1 with no ORDER
        // BY means that when several contacts share a number, the query does not fix which tcId
        // comes back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT tcId FROM data WHERE dataType = 1 AND (data4 = ? OR data1 = ?) LIMIT 1", 2);
        // The same number is bound to both placeholders, one for data4 and one for data1.
        for (int _argIndex = 1; _argIndex <= 2; _argIndex++) {
            if (number == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, number);
            }
        }
        Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            // moveToFirst is false when nothing matches, giving null; a matching row whose tcId is
            // NULL also gives null.
            return _cursor.moveToFirst() ? _cursor.getString(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ContactIdAndPhoneNumber> getByPhoneNumbers(List<String> numbers) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The aliases name the two columns contactId and phoneNumber, which are read back by
        // position below.
        _stringBuilder.append("SELECT tcId AS contactId, data4 AS phoneNumber FROM data WHERE data4 IN (");
        // Adds one placeholder per number, so three numbers give "IN (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, numbers.size());
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), numbers.size());
        int _argIndex = 1;
        // Binds the numbers in list order starting at 1, so the n-th number fills the n-th
        // placeholder.
        for (String _item : numbers) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            List<ContactIdAndPhoneNumber> _result = new ArrayList<>(_cursor.getCount());
            // One result per matching row: a number stored under two contacts appears twice, a
            // number not stored is absent, and a number listed twice in the input still matches
            // each row only once.
            while (_cursor.moveToNext()) {
                ContactIdAndPhoneNumber _item = new ContactIdAndPhoneNumber();
                // Index 0 and 1 follow the order of the SELECT columns, tcId then data4.
                _item.contactId = _cursor.getString(0);
                _item.phoneNumber = _cursor.getString(1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
