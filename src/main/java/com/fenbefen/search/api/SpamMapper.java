package com.fenbefen.search.api;

import com.fenbefen.data.table.Contact;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * A miss in the spam table passes its error on, so that searchSpam falls back to searchNumber.
 */
class SpamMapper implements Function<Throwable, SingleSource<? extends Contact>> {
    final SearchManager manager;

    SpamMapper(SearchManager manager) {
        this.manager = manager;
    }

    @Override
    public SingleSource<? extends Contact> apply(Throwable throwable) {
        return Single.error(throwable);
    }
}
