/*
 * Keeps the top_spammer list of widely reported numbers. insertAll and deleteAll each write inside
 * a transaction, while the three reads run lazily inside Singles and release their pooled query in
 * finally. The two single-number lookups share acquire() to bind the number. On a miss they throw
 * EmptyResultSetException so their Single ends in error, whereas the full list simply comes back
 * empty. findByNumber renames the columns to Contact's field names and reads them by position.
 */
package com.fenbefen.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbefen.data.table.Contact;
import com.fenbefen.db.table.TopSpammer;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public final class TopSpammerDaoImpl implements TopSpammerDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<TopSpammer> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public TopSpammerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TopSpammer>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets an entry with _id 0 take a new rowid. OR REPLACE makes an
                // entry whose _id (or any unique key) already exists overwrite that row.
                return "INSERT OR REPLACE INTO `top_spammer`(`_id`,`value`,`label`,`reports`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TopSpammer value) {
                stmt.bindLong(1, value._id);
                CallLogDaoImpl.bindString(stmt, 2, value.value);
                CallLogDaoImpl.bindString(stmt, 3, value.label);
                stmt.bindLong(4, value.reports);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM top_spammer";
            }
        };
    }

    @Override
    public void insertAll(List<TopSpammer> spammers) {
        database.beginTransaction();
        try {
            // The whole list is written in one transaction, so if one row fails, endTransaction
            // without success rolls back all the rows written before it.
            insertionAdapter.insert(spammers);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The compiled DELETE is acquired before the transaction and released in finally after it
        // ends, returning it to the shared statement even on failure.
        SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public Single<TopSpammer> findTopSpammer(String number) {
        return Single.fromCallable(() -> {
            RoomSQLiteQuery _statement = acquire("SELECT * FROM top_spammer WHERE value = ? LIMIT 1", number);
            Cursor _cursor = DBUtil.query(database, _statement, false);
            try {
                // moveToFirst returns false only for an empty result, which the interface turns
                // into an error instead of null.
                if (!_cursor.moveToFirst()) {
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                }
                TopSpammer _item = new TopSpammer();
                _item._id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "_id"));
                _item.value = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "value"));
                _item.label = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "label"));
                _item.reports = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "reports"));
                return _item;
            } finally {
                _cursor.close();
                _statement.release();
            }
        });
    }

    @Override
    public Single<Contact> findByNumber(String number) {
        return Single.fromCallable(() -> {
            RoomSQLiteQuery _statement = acquire("SELECT value AS defaultNumber, label AS name, reports AS spamScore FROM top_spammer WHERE value = ? LIMIT 1", number);
            Cursor _cursor = DBUtil.query(database, _statement, false);
            try {
                if (!_cursor.moveToFirst()) {
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                }
                Contact _item = new Contact();
                // Positions 0, 1 and 2 follow the SELECT list order defaultNumber, name,
                // spamScore. Reordering the SELECT would put values in the wrong fields.
                _item.defaultNumber = _cursor.getString(0);
                _item.name = _cursor.getString(1);
                // reports is an integer column, but the cursor returns it as text, so 42 reports
                // becomes the spamScore "42".
                _item.spamScore = _cursor.getString(2);
                return _item;
            } finally {
                _cursor.close();
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<TopSpammer>> getAllTopSpammers() {
        return Single.fromCallable(() -> {
            // The most reported numbers come first; rows with equal reports have no set order
            // among themselves.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM top_spammer ORDER BY reports DESC", 0);
            Cursor _cursor = DBUtil.query(database, _statement, false);
            try {
                List<TopSpammer> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    TopSpammer _item = new TopSpammer();
                    _item._id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "_id"));
                    _item.value = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "value"));
                    _item.label = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "label"));
                    _item.reports = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "reports"));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        });
    }

    /**
     * Always declares exactly one argument. A null number is bound as NULL, "value = NULL" never
     * matches, and so both lookups fail with EmptyResultSetException for null.
     */
    private static RoomSQLiteQuery acquire(String sql, String number) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        if (number == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, number);
        }
        return _statement;
    }
}
