/*
 * Stand-in for the Facebook SDK (an ad and analytics service, not rebuilt here): the start-up call
 * that the plugin makes, written to Android's log.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
        Log.i("FacebookSdk", "sdkInitialize " + applicationContext.getPackageName());
    }
}
