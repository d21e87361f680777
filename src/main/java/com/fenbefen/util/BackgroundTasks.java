package com.fenbefen.util;

import android.annotation.SuppressLint;

import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class BackgroundTasks {
    /**
     * The chain's result is not kept, so the lint check for ignored results is silenced.
     */
    @SuppressLint("CheckResult")
    public static void runInBackground(Action task) {
        io.reactivex.Completable.fromAction(task)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(() -> android.util.Log.i("BackgroundTasks", "doInBackground complete"), Throwable::printStackTrace);
    }
}
