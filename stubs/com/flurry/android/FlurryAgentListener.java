/*
 * Stand-in for Flurry's FlurryAgentListener (an analytics service, not rebuilt here).
 */
package com.flurry.android;

public interface FlurryAgentListener {

    void onSessionStarted();
}
