/*
 * Stand-in for Google Play services' Result (sign-in and games are not rebuilt here).
 */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
