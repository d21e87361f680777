/*
 * Holds the reusable compiled delete of raw_contact rows by tcId; its single placeholder is bound
 * to the tcId before each run.
 */
package com.fenbefen.contact.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ContactDeleteStatement extends SharedSQLiteStatement {
    final ContactDaoImpl dao;

    ContactDeleteStatement(ContactDaoImpl contactDao, RoomDatabase database) {
        super(database);
        this.dao = contactDao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM raw_contact WHERE tcId = ?";
    }
}
