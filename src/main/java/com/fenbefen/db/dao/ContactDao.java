package com.fenbefen.db.dao;

import com.fenbefen.db.table.Contact;

import io.reactivex.Single;

import java.util.List;

/**
 * The contact table: the phone's aggregated contacts (row id, name raw contact id, lookup key) and
 * contacts kept with their name, numbers and spam data.
 */
public interface ContactDao {
    void insert(List<Contact> contacts);

    void deleteByNumber(String number);

    /**
     * Deletes the rows whose contactId is this raw contact id.
     */
    void deleteByRawId(String rawId);

    Single<List<Contact>> searchContacts(String keyword);

    Contact findByContactId(int id);
}
