package com.fenbefen.common.loader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Observer that forwards the results of a {@link ContentLoader} to its listener.
 */
class LoaderObserver implements Observer {

    final ContentLoader loader;

    /**
     * Holds the loader whose listener receives the results and whose finish() is called on error
     * and on completion.
     */
    LoaderObserver(ContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Keeps the subscription handle on the loader.
        loader.disposable = d;
    }

    /**
     * Called every time there is a new list.
     */
    @Override
    public void onNext(Object results) {
        deliverList((List) results);
    }

    /**
     * Passes the loaded list to the loader's listener, if any.
     */
    public void deliverList(List list) {
        // The listener is read once, so the null check and the call use the same reference.
        ContentLoader.Callback listener = loader.listener;
        if (listener != null) {
            listener.onLoaded(list);
        }
    }

    @Override
    public void onError(Throwable e) {
        // finish() runs before the stack trace is printed; no list is delivered on this path.
        loader.finish();
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        // Completion only finishes the loader; results arrive through onNext(Object).
        loader.finish();
    }

}
