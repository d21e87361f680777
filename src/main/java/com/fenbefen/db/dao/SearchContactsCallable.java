/*
 * Pairs a query that ContactDaoImpl has already bound with that DAO's readContact mapper. Each
 * call() opens and closes its own cursor but leaves the statement alone, so call() can run again
 * on the same binding.
 */
package com.fenbefen.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.fenbefen.db.table.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the bound contact search behind a Single and maps every row; no match gives an empty list.
 */
class SearchContactsCallable implements Callable<List<Contact>> {
    final ContactDaoImpl dao;
    final RoomSQLiteQuery statement;

    SearchContactsCallable(ContactDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    protected void finalize() {
        // The statement goes back to Room's pool only when the garbage collector finalizes this
        // object, not after each call().
        this.statement.release();
    }

    @Override
    public List<Contact> call() {
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false);
        try {
            List<Contact> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(this.dao.readContact(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
