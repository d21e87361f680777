/*
 * Holds a shared Room DELETE that removes every contact row whose default_number equals the value
 * bound at argument 1 before it runs.
 */
package com.fenbefen.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByNumberStatement extends SharedSQLiteStatement {
    final ContactDaoImpl dao;

    DeleteByNumberStatement(ContactDaoImpl contactDao, RoomDatabase database) {
        super(database);
        this.dao = contactDao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM contact WHERE default_number = ?";
    }
}
