/*
 * Stand-in for Google Play services' PendingResult (sign-in and games are not rebuilt here): the
 * result of a call, given to a callback on the main looper, or by await() on the calling thread.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class PendingResult<R extends Result> {

    private final Supplier<R> result;

    public PendingResult(Supplier<R> result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result.get());
            }
        });
    }

    public R await() {
        return result.get();
    }
}
