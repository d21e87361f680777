/*
 * Builds the statement that deletes one recording row by its _id. bind supplies only the id, so
 * the other fields of the Recording do not affect which row is removed.
 */
package com.fenbefen.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbefen.db.table.Recording;

class RecordingDeletionAdapter extends EntityDeletionOrUpdateAdapter<Recording> {
    final RecordingDaoImpl dao;

    RecordingDeletionAdapter(RecordingDaoImpl recordingDao, RoomDatabase database) {
        super(database);
        this.dao = recordingDao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Recording recording) {
        statement.bindLong(1, recording.id);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `recording` WHERE `_id` = ?";
    }
}
