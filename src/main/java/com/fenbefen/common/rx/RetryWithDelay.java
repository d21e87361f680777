/*
 * Each error under the limit becomes a timer whose tick makes retryWhen resubscribe; the error
 * after the limit is emitted and ends the stream.
 */
package com.fenbefen.common.rx;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * For retryWhen: resubscribes after delayMillis, up to maxRetries times, then passes the last
 * error on.
 */
public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    private final int maxRetries;
    private final long delayMillis;
    /**
     * Never reset: with maxRetries 3, the fourth error is passed on, and an instance reused on
     * another chain starts from the old count.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(error -> ++retryCount <= maxRetries
                ? Flowable.timer(delayMillis, TimeUnit.MILLISECONDS)
                : Flowable.error(error));
    }
}
