/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt here): the calls that the
 * plugin makes, written to Android's log. Nothing here starts IronSource's own ad network, so it
 * never has a rewarded video of its own.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public final class IronSource {

    private static final String TAG = "IronSource";

    private IronSource() {
    }

    public static void setConsent(boolean consent) {
        Log.i(TAG, "setConsent " + consent);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }
}
