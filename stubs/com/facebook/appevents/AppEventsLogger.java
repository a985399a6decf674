/*
 * Stand-in for the Facebook SDK's AppEventsLogger (an analytics service, not rebuilt here): the
 * app activation, written to Android's log.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context applicationContext) {
        Log.i("AppEventsLogger", "activateApp " + applicationContext.getPackageName());
    }
}
