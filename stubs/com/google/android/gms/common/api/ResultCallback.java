/*
 * Stand-in for Google Play services' ResultCallback (sign-in and games are not rebuilt here).
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
