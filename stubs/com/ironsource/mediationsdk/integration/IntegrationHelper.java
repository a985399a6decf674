/*
 * Stand-in for the IronSource mediation SDK's IntegrationHelper (an ad service, not rebuilt
 * here): logs a report of the integration that it checks.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public final class IntegrationHelper {

    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "Verifying integration of " + activity.getPackageName()
                + ": IronSource SDK stand-in, no ad network adapters - the plugin's own ad networks serve its videos");
    }
}
