/*
 * Reads and writes the search_history table. Insert and update go through Room adapters that share
 * one static binder, and the lookups and the observed list share one row-mapping helper. Each
 * write runs in its own transaction. observeAll re-queries whenever Room reports search_history
 * changed, so writes made here push a fresh list to subscribers. findByQuery and findByTcId run
 * synchronously on the calling thread and return null when nothing matches.
 */
package com.fenbefen.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbefen.db.table.SearchHistory;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SearchHistory> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<SearchHistory> updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public SearchHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns id 0 into NULL, so a new SearchHistory gets a fresh rowid,
                // while one read back with id 7 replaces row 7. OR REPLACE deletes any row that
                // conflicts before inserting.
                return "INSERT OR REPLACE INTO `search_history`(`_id`,`query`,`mainText`,`secondaryText`,`photoUrl`,`photoPath`,`contactSource`,`contactTcId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                bindHistory(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation cancel this statement and throw, which
                // rolls back update's transaction.
                return "UPDATE OR ABORT `search_history` SET `_id` = ?,`query` = ?,`mainText` = ?,`secondaryText` = ?,`photoUrl` = ?,`photoPath` = ?,`contactSource` = ?,`contactTcId` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                // The shared binder fills positions 1 to 8 with the SET values, _id included.
                // Position 9 is the WHERE key, and it gets the same id, so the row keeps its key.
                bindHistory(stmt, value);
                stmt.bindLong(9, value.id);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM search_history";
            }
        };
    }

    /**
     * The bind positions must follow the column order of both the INSERT and the UPDATE text. The
     * int fields go through bindLong and the strings through CallLogDaoImpl.bindString.
     */
    static void bindHistory(SupportSQLiteStatement stmt, SearchHistory value) {
        stmt.bindLong(1, value.id);
        CallLogDaoImpl.bindString(stmt, 2, value.query);
        CallLogDaoImpl.bindString(stmt, 3, value.mainText);
        CallLogDaoImpl.bindString(stmt, 4, value.secondaryText);
        CallLogDaoImpl.bindString(stmt, 5, value.photoUrl);
        CallLogDaoImpl.bindString(stmt, 6, value.photoPath);
        stmt.bindLong(7, value.contactSource);
        CallLogDaoImpl.bindString(stmt, 8, value.contactTcId);
    }

    @Override
    public long insert(SearchHistory searchHistory) {
        database.beginTransaction();
        try {
            // Returns the rowid that SQLite reports for the written row: a new id for id 0, or the
            // given id when an existing row was replaced.
            long _result = insertionAdapter.insertAndReturnId(searchHistory);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Flowable<List<SearchHistory>> observeAll() {
        // The table-name array tells Room which invalidations re-run the query. Rows come highest
        // _id first.
        return RxRoom.createFlowable(database, new String[]{"search_history"}, () -> query("SELECT * FROM search_history ORDER BY _id DESC", null));
    }

    @Override
    public SearchHistory findByQuery(String query) {
        // A null query is bound as NULL and matches no row, so the method returns null.
        List<SearchHistory> _result = query("SELECT * FROM search_history WHERE `query` = ? LIMIT 1", query);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public void deleteAll() {
        // The shared compiled statement is acquired outside the transaction and released in
        // finally after endTransaction, so it returns to the pool even when the delete fails.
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
    public SearchHistory findByTcId(String tcId) {
        List<SearchHistory> _result = query("SELECT * FROM search_history WHERE contactTcId = ? LIMIT 1", tcId);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public void update(SearchHistory searchHistory) {
        database.beginTransaction();
        try {
            updateAdapter.handle(searchHistory);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private List<SearchHistory> query(String sql, String arg) {
        // Same rule as in the other DAOs: one placeholder at most, and its presence decides the
        // argument count (0 for observeAll, 1 for the lookups).
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, sql.contains("?") ? 1 : 0);
        if (sql.contains("?")) {
            if (arg == null) {
                _statement.bindNull(1);
            } else {
                _statement.bindString(1, arg);
            }
        }
        Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            List<SearchHistory> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SearchHistory _item = new SearchHistory();
                // Each column index is resolved by name per row; a missing column throws instead
                // of reading the wrong field.
                _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "_id"));
                _item.query = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "query"));
                _item.mainText = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mainText"));
                _item.secondaryText = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryText"));
                _item.photoUrl = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl"));
                _item.photoPath = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath"));
                _item.contactSource = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "contactSource"));
                _item.contactTcId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "contactTcId"));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs in finally so the pooled RoomSQLiteQuery is released after every read,
            // including failed ones.
            _cursor.close();
            _statement.release();
        }
    }
}
