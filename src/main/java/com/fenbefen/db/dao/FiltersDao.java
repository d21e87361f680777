package com.fenbefen.db.dao;

import com.fenbefen.db.table.Filters;

import io.reactivex.Single;

import java.util.List;

/**
 * The filters table: the numbers the user blocks.
 */
public interface FiltersDao {
    Single<List<Filters>> getAllFilters();

    void deleteFilter(Filters filter);

    void insertFilter(Filters filter);

    /**
     * Fails with EmptyResultSetException when the number is not blocked.
     */
    Single<Filters> findFilter(String number);
}
