/*
 * Binds a Recording to an INSERT OR REPLACE on the recording table; parameters 1 to 5 follow the
 * column list in createQuery.
 */
package com.fenbefen.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbefen.db.table.Recording;

class RecordingInsertionAdapter extends EntityInsertionAdapter<Recording> {
    final RecordingDaoImpl dao;

    RecordingInsertionAdapter(RecordingDaoImpl recordingDao, RoomDatabase database) {
        super(database);
        this.dao = recordingDao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Recording recording) {
        // id passes through nullif(?, 0): an id of 0 is stored as NULL so SQLite picks the key,
        // and any other id replaces the row with that _id.
        statement.bindLong(1, recording.id);
        if (recording.getNumber() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, recording.getNumber());
        }
        if (recording.getName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, recording.getName());
        }
        // getTimestamp returns "" for a null timestamp, so this branch never binds NULL and a
        // missing timestamp is stored as an empty string.
        if (recording.getTimestamp() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, recording.getTimestamp());
        }
        if (recording.getFilepath() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, recording.getFilepath());
        }
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `recording`(`_id`,`number`,`name`,`timestamp`,`filepath`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
