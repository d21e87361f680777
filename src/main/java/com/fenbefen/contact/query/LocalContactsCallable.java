/*
 * Wraps the DAO's local-contacts read as a Callable, so each call runs the full read again and
 * returns a new list.
 */
package com.fenbefen.contact.query;

import androidx.room.RoomSQLiteQuery;

import com.fenbefen.data.bean.ContactAndDatas;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reruns the local-contacts query (source 1) each time the observed tables change.
 */
class LocalContactsCallable implements Callable<List<ContactAndDatas>> {
    final ContactDaoImpl dao;
    final RoomSQLiteQuery statement;

    LocalContactsCallable(ContactDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    protected void finalize() {
        // The query statement is released only when this object is garbage collected.
        this.statement.release();
    }

    @Override
    public List<ContactAndDatas> call() {
        return this.dao.getLocalContacts();
    }
}
