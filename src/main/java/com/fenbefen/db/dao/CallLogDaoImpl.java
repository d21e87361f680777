/*
 * Reads and writes the call_log table. Each write runs its statement inside a database
 * transaction; each read goes through one query helper that binds string arguments and maps the
 * cursor rows to CallLog or Calls objects. Reads returning Single wrap their work in
 * Single.fromCallable, so the query runs only at subscription, on the thread the subscriber uses,
 * while getCallsByNumber runs at once on the caller's thread. The date column is TEXT, so every
 * ordering casts it to INTEGER. The package-visible bindString is also used by ContactDataDaoImpl.
 */
package com.fenbefen.db.dao;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbefen.db.table.CallLog;
import com.fenbefen.db.table.Calls;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public final class CallLogDaoImpl implements CallLogDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CallLog> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CallLog> deletionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public CallLogDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE means a CallLog whose id already exists replaces that row instead of
        // failing the insert.
        this.insertionAdapter = new EntityInsertionAdapter<CallLog>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `call_log`(`_id`,`number`,`formattedNumber`,`nameSource`,`name`,`date`,`duration`,`type`,`countryIso`,`location`,`dateText`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallLog value) {
                // The id is bound unchanged, with no nullif as in the data table, so an id of 0 is
                // stored as row 0 rather than getting a new key.
                stmt.bindLong(1, value.id);
                bindString(stmt, 2, value.number);
                bindString(stmt, 3, value.formattedNumber);
                stmt.bindLong(4, value.nameSource);
                bindString(stmt, 5, value.name);
                bindString(stmt, 6, value.date);
                bindString(stmt, 7, value.duration);
                stmt.bindLong(8, value.type);
                bindString(stmt, 9, value.countryIso);
                bindString(stmt, 10, value.location);
                bindString(stmt, 11, value.dateText);
            }
        };
        // Deletes by _id alone; the other fields of the CallLog play no part.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CallLog>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `call_log` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallLog value) {
                stmt.bindLong(1, value.id);
            }
        };
        // The shared statement is compiled once and reused; every acquire must be paired with a
        // release.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM call_log";
            }
        };
    }

    /**
     * Writes SQL NULL for a null value, because the platform's bindString does not accept null.
     */
    static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insertAll(List<CallLog> callLogs) {
        // One transaction around the whole list: if any insert throws, none of the rows stay
        // written.
        database.beginTransaction();
        try {
            insertionAdapter.insert(callLogs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released in the finally after
        // endTransaction, so it goes back to the pool even when the delete throws.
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
    public int deleteCallLogs(List<CallLog> callLogs) {
        database.beginTransaction();
        try {
            // handleMultiple adds up the rows each delete changed; an id no longer in the table
            // adds 0, so deleting three CallLogs of which one is already gone returns 2.
            int _total = deletionAdapter.handleMultiple(callLogs);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single<List<CallLog>> getCallLogsByNumber(String number) {
        // Oldest first. The cast matters because date is TEXT: as text "1000" sorts before "900",
        // as integers 900 comes first.
        return Single.fromCallable(() -> queryCallLogs("SELECT * FROM call_log WHERE number = ? ORDER BY CAST(date AS INTEGER)", number));
    }

    @Override
    public Single<List<CallLog>> search(String keyword) {
        // The same keyword is bound to both placeholders; a null keyword binds NULL, and LIKE NULL
        // matches no row, so the list comes back empty.
        return Single.fromCallable(() -> queryCallLogs("SELECT * FROM call_log WHERE number LIKE ? OR name LIKE ? ORDER BY CAST(date AS INTEGER) DESC", keyword, keyword));
    }

    @Override
    public Single<List<Calls>> getAll() {
        // Groups rows by number and day. With one max() aggregate, SQLite takes the bare columns
        // of SELECT * from the row holding that max, so three calls from one number on one day
        // give one Calls carrying the newest call's _id, date and type, with callCount 3.
        return Single.fromCallable(() -> queryCalls("SELECT *, count(*) AS callCount, max(CAST(date AS INTEGER)) AS lastDate FROM call_log GROUP BY number, dateText ORDER BY lastDate DESC"));
    }

    @Override
    public Single<List<String>> getAllNumbers() {
        return Single.fromCallable(() -> {
            // Reads one entry per row with no DISTINCT, so a number appears once for each of its
            // calls, newest first.
            Cursor _cursor = query("SELECT number FROM call_log ORDER BY CAST(date AS INTEGER) DESC");
            try {
                List<String> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    _result.add(_cursor.getString(0));
                }
                return _result;
            } finally {
                _cursor.close();
            }
        });
    }

    @Override
    public List<Calls> getCallsByNumber(String number) {
        // Runs synchronously and matches the number in either form; the query selects no
        // callCount, so each result counts 1.
        return queryCalls("SELECT * FROM call_log WHERE number = ? OR formattedNumber = ? ORDER BY CAST(date AS INTEGER) DESC", number, number);
    }

    /**
     * Runs one query with its arguments bound in order; the pooled statement is released at once,
     * since the cursor holds the rows.
     */
    private Cursor query(String sql, String... args) {
        // Acquires a pooled statement with one placeholder per argument; placeholders are 1-based,
        // so args[0] binds ?1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            // A null argument binds NULL, and "number = NULL" is never true, so such a query
            // returns no rows.
            if (args[i] == null) {
                _statement.bindNull(i + 1);
            } else {
                _statement.bindString(i + 1, args[i]);
            }
        }
        try {
            return DBUtil.query(database, _statement, false);
        } finally {
            _statement.release();
        }
    }

    private List<CallLog> queryCallLogs(String sql, String... args) {
        Cursor _cursor = query(sql, args);
        try {
            // getCount sizes the list up front from the cursor's row count.
            List<CallLog> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CallLog _item = new CallLog();
                // getColumnIndexOrThrow throws when a column is missing, so every query handed to
                // this mapper must select all eleven columns, as SELECT * does.
                _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "_id"));
                _item.number = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "number"));
                _item.formattedNumber = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "formattedNumber"));
                _item.nameSource = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "nameSource"));
                _item.name = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name"));
                _item.date = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "date"));
                _item.duration = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "duration"));
                _item.type = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type"));
                _item.countryIso = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "countryIso"));
                _item.location = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "location"));
                _item.dateText = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "dateText"));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Maps call_log rows to Calls: the stored number is already normalized and stands in for an
     * empty name, the location becomes the description, and a query without callCount counts each
     * row once.
     */
    private List<Calls> queryCalls(String sql, String... args) {
        Cursor _cursor = query(sql, args);
        try {
            // getColumnIndex returns -1 rather than throwing, which lets grouped and plain queries
            // share this mapper.
            int _cursorIndexOfCallCount = CursorUtil.getColumnIndex(_cursor, "callCount");
            List<Calls> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Calls _item = new Calls();
                // For grouped rows these values come from the newest row of the group, as chosen
                // by the query.
                _item.rowId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "_id"));
                _item.number = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "number"));
                _item.normalizedNumber = _item.number;
                _item.fallbackName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name"));
                // isEmpty is true for null as well as for "", so a row with no stored name also
                // shows its number.
                if (TextUtils.isEmpty(_item.fallbackName)) {
                    _item.fallbackName = _item.number;
                }
                _item.date = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "date"));
                // duration is stored as TEXT but read as an int here; numeric text such as "65"
                // reads as 65.
                _item.duration = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "duration"));
                _item.callType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type"));
                _item.countryIso = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "countryIso"));
                _item.description = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "location"));
                _item.dateText = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "dateText"));
                _item.callCount = _cursorIndexOfCallCount == -1 ? 1 : _cursor.getInt(_cursorIndexOfCallCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
