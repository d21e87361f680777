package com.fenbefen.db.dao;

import com.fenbefen.db.table.SearchHistory;

import io.reactivex.Flowable;

import java.util.List;

public interface SearchHistoryDao {

    /**
     * Returns the row id Room reports for the inserted entry.
     */
    long insert(SearchHistory searchHistory);

    Flowable<List<SearchHistory>> observeAll();

    SearchHistory findByQuery(String query);

    void deleteAll();

    /**
     * The entry that found the contact with this tcId, or null.
     */
    SearchHistory findByTcId(String tcId);

    void update(SearchHistory searchHistory);
}
