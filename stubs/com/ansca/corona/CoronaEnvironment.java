/*
 * Stand-in for Corona's CoronaEnvironment (Corona's runtime is not served): where a plugin finds
 * the activity that runs the game.
 */
package com.ansca.corona;

import android.content.Context;

public final class CoronaEnvironment {

    private static CoronaActivity coronaActivity;

    private CoronaEnvironment() {
    }

    public static CoronaActivity getCoronaActivity() {
        return coronaActivity;
    }

    public static Context getApplicationContext() {
        return coronaActivity == null ? null : coronaActivity.getApplicationContext();
    }

    static void setCoronaActivity(CoronaActivity activity) {
        coronaActivity = activity;
    }
}
