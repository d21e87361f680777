/*
 * Runs the given action once on the RxJava io scheduler without blocking the caller, logs a line
 * on success and prints the stack trace on failure, with no handle returned to cancel it.
 */
package com.fenbefen.util;

import android.annotation.SuppressLint;
import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class BackgroundTasks {
    @SuppressLint("CheckResult")
    public static void runInBackground(Action task) {
        Completable.fromAction(task)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(() -> Log.i("BackgroundTasks", "doInBackground complete"), Throwable::printStackTrace);
    }
}
