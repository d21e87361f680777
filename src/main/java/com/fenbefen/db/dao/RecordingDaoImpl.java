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
        // The insert runs in its own transaction. If it throws, endTransaction in the finally
        // rolls it back.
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
        String sql = "select * from recording ";
        RoomSQLiteQuery outerCursor = RoomSQLiteQuery.acquire(sql, 0);
        Cursor query = DBUtil.query(this.database, outerCursor, false);
        try {
            int cursorIdPosition = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int cursorNumberPosition = CursorUtil.getColumnIndexOrThrow(query, "number");
            int cursorNamePosition = CursorUtil.getColumnIndexOrThrow(query, "name");
            int cursorTimestampPosition = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int cursorFilepathPosition = CursorUtil.getColumnIndexOrThrow(query, "filepath");
            // The list is presized to the row count. An empty table yields an empty list, never
            // null.
            List<Recording> outerList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                Recording recording = new Recording();
                // NULL columns come back as null strings, and getTimestamp later reports a null
                // timestamp as "".
                recording.id = query.getInt(cursorIdPosition);
                recording.setNumber(query.getString(cursorNumberPosition));
                recording.setName(query.getString(cursorNamePosition));
                recording.setTimestamp(query.getString(cursorTimestampPosition));
                recording.setFilepath(query.getString(cursorFilepathPosition));
                outerList.add(recording);
            }
            return outerList;
        } finally {
            // The cursor and the pooled query are released after the list is built, and also when
            // reading fails.
            query.close();
            outerCursor.release();
        }
    }

}
