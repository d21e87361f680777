package com.fenbefen.db.dao;

import com.fenbefen.data.table.Contact;
import com.fenbefen.db.table.TopSpammer;

import io.reactivex.Single;

import java.util.List;

/**
 * The top_spammer table: numbers many users reported as spam. Both lookups fail with
 * EmptyResultSetException for a number that is not listed.
 */
public interface TopSpammerDao {
    Single<TopSpammer> findTopSpammer(String number);

    /**
     * The listed number as a Contact: its label as the name and its report count as the spam score.
     */
    Single<Contact> findByNumber(String number);

    /** Every listed number, the most reported first. */
    Single<List<TopSpammer>> getAllTopSpammers();

    void insertAll(List<TopSpammer> spammers);

    void deleteAll();
}
