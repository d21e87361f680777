package com.fenbefen.common.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the provider readers: start() queries uri with projection on an io thread, load() turns
 * the cursor into results, and the callback receives the list on that thread, so its database work
 * stays off the main thread.
 */
public abstract class ContentLoader<T> {
    protected final Context context;
    protected final boolean justIds;
    protected Uri uri;
    protected String[] projection;
    protected Cursor cursor;
    protected final List<T> results = new ArrayList<>();
    Callback<T> listener;
    Disposable disposable;

    public ContentLoader(Context context, boolean justIds, Callback<T> listener) {
        this.context = context;
        this.justIds = justIds;
        this.listener = listener;
    }

    protected abstract void initQuery();

    protected abstract List<T> load();

    @SuppressWarnings("unchecked")
    public void start() {
        Observable.fromCallable(() -> {
            initQuery();
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            return load();
        }).subscribeOn(Schedulers.io()).subscribe(new LoaderObserver(this));
    }

    /**
     * Closes the cursor and drops the subscription.
     */
    void finish() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public interface Callback<T> {
        void onLoaded(List<T> results);
    }
}
