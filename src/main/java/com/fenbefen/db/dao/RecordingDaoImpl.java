/*
 * Stores and lists rows of the recording table for RecordingDao. insert wraps
 * RecordingInsertionAdapter in a transaction. getAll reads every row through a cursor into
 * Recording objects, filling the private fields through setters.
 */
package com.fenbefen.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fenbefen.db.table.Recording;

import java.util.ArrayList;
import java.util.List;

public final class RecordingDaoImpl implements RecordingDao {
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final RoomDatabase database;

    public RecordingDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new RecordingInsertionAdapter(this, database);
        this.deletionAdapter = new RecordingDeletionAdapter(this, database);
    }

    @Override
    public void insert(Recording recording) {
        // Committed only when the adapter returns normally; an exception rolls back through
        // endTransaction.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(recording);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Recording> getAll() {
        // There is no WHERE or ORDER BY, so every row is returned in whatever order SQLite yields.
        String sql = "select * from recording ";
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            // Indexes are resolved once, and a missing column throws before any row is read.
            int cursorIdPosition = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int cursorNumberPosition = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int cursorNamePosition = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int cursorTimestampPosition = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int cursorFilepathPosition = CursorUtil.getColumnIndexOrThrow(cursor, "filepath");
            // Sized from the row count; an empty table gives an empty list, never null.
            List<Recording> recordings = new ArrayList<>(cursor.getCount());
            // moveToNext starts from before the first row, so the first call lands on row one and
            // the loop ends after the last row.
            while (cursor.moveToNext()) {
                Recording recording = new Recording();
                recording.id = cursor.getInt(cursorIdPosition);
                recording.setNumber(cursor.getString(cursorNumberPosition));
                recording.setName(cursor.getString(cursorNamePosition));
                recording.setTimestamp(cursor.getString(cursorTimestampPosition));
                recording.setFilepath(cursor.getString(cursorFilepathPosition));
                recordings.add(recording);
            }
            return recordings;
        } finally {
            // The cursor is closed and the query released on both return and exception.
            cursor.close();
            statement.release();
        }
    }

}
