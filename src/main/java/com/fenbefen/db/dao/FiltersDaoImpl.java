/*
 * Gives access to the filters table of blocked numbers. Each write runs its prebuilt Room adapter
 * inside a transaction of its own. The reads share one row-mapping helper and run lazily inside a
 * Single, so the database is touched only on subscription, on whatever scheduler the caller picks.
 * The insert leaves _id out so the table assigns it. The delete matches on _id alone, so the
 * Filters passed to deleteFilter must carry the id read back from the table.
 */
package com.fenbefen.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbefen.db.table.Filters;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public final class FiltersDaoImpl implements FiltersDao {
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<Filters> deletionAdapter;
    private final EntityInsertionAdapter<Filters> insertionAdapter;

    public FiltersDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds only the id, so the other fields of the passed Filters play no part in which row
        // goes.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Filters>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `filters` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Filters value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.insertionAdapter = new EntityInsertionAdapter<Filters>(database) {
            @Override
            public String createQuery() {
                // _id is left out of the column list, so the database assigns it and the id field
                // of the inserted object is ignored.
                return "INSERT INTO `filters` (`number`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Filters value) {
                if (value.number == null) stmt.bindNull(1); else stmt.bindString(1, value.number);
                if (value.name == null) stmt.bindNull(2); else stmt.bindString(2, value.name);
            }
        };
    }

    @Override
    public Single<List<Filters>> getAllFilters() {
        return Single.fromCallable(() -> query("SELECT * FROM filters", null));
    }

    @Override
    public void deleteFilter(Filters filter) {
        // The change commits only if setTransactionSuccessful is reached; if the adapter throws,
        // endTransaction in finally rolls it back and the exception propagates to the caller.
        database.beginTransaction();
        try {
            deletionAdapter.handle(filter);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertFilter(Filters filter) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(filter);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single<Filters> findFilter(String number) {
        return Single.fromCallable(() -> {
            // LIMIT 1 keeps only the first row when a number is saved more than once.
            List<Filters> _result = query("SELECT * FROM filters WHERE number = ? LIMIT 1", number);
            if (_result.isEmpty()) {
                // Thrown inside the callable, so the Single ends in error rather than emitting
                // null, as the interface promises.
                throw new EmptyResultSetException("Query returned empty result set: filters " + number);
            }
            return _result.get(0);
        });
    }

    private List<Filters> query(String sql, String number) {
        // The argument count follows from whether the SQL has a placeholder: "SELECT * FROM
        // filters" gets 0 and skips binding, and the findFilter query gets 1. The helper therefore
        // supports at most one placeholder.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, sql.contains("?") ? 1 : 0);
        if (sql.contains("?")) {
            // A null number is bound as SQL NULL, and "number = NULL" never matches, so
            // findFilter(null) always fails with EmptyResultSetException.
            if (number == null) {
                _statement.bindNull(1);
            } else {
                _statement.bindString(1, number);
            }
        }
        Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            List<Filters> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Filters _item = new Filters();
                // Column indexes are looked up by name for each row, and getColumnIndexOrThrow
                // throws if the table lacks the column.
                _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "_id"));
                _item.number = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "number"));
                _item.name = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name"));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both run in finally, so the cursor is closed and the pooled query goes back to Room
            // even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
