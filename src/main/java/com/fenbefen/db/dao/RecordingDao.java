package com.fenbefen.db.dao;

import com.fenbefen.db.table.Recording;

import java.util.List;

public interface RecordingDao {
    /**
     * Replaces any stored recording with the same nonzero id.
     */
    void insert(Recording recording);

    /**
     * get all records.
     *
     * @return list of records
     */
    List<Recording> getAll();
}
