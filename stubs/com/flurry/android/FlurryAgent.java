/*
 * Stand-in for Flurry's FlurryAgent (an analytics service, not rebuilt here): building the agent
 * starts a session, written to Android's log, and tells the listener.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static class Builder {

        private boolean logEnabled = false;
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public void build(Context context, String apiKey) {
            if (logEnabled) {
                Log.i("FlurryAgent", "Session started for " + context.getPackageName() + " with key " + apiKey);
            }
            if (listener != null) {
                listener.onSessionStarted();
            }
        }
    }
}
