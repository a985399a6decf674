/*
 * Stand-in for Google Play services' Status (sign-in and games are not rebuilt here): 0 is
 * success; the games calls use 4000 and above for their own outcomes.
 */
package com.google.android.gms.common.api;

public final class Status implements Result {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
