package com.fenbefen.util;

import android.annotation.SuppressLint;

import c.c.d.a_2;
import c.c.h.b_2;

public class BackgroundTasks {
    /**
     * The chain's result is not kept, so the lint check for ignored results is silenced.
     */
    @SuppressLint("CheckResult")
    public static void runInBackground(a_2 task) {
        c.c.b_2.a(task)
                .b(b_2.b())
                .a(b_2.b())
                .a(() -> b.c.a.e_2.c("doInBackground complete"), Throwable::printStackTrace);
    }
}
