/*
 * Lets a test take the place of AdApi.mCallback and compare the order of callbacks with one list
 * equality.
 */
package com.ad;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

/** Keeps the rewarded video events that the ad networks report, by their last words. */
public class RecordingListener implements RewardedVideoListener {

    /**
     * Public and never cleared here; tests clear it themselves between phases.
     */
    public final List<String> events = new ArrayList<String>();

    @Override public void onRewardedVideoAdOpened() { events.add("opened"); }
    @Override public void onRewardedVideoAdClosed() { events.add("closed"); }
    /**
     * The only entry carrying a value, as "available true" or "available false".
     */
    @Override public void onRewardedVideoAvailabilityChanged(boolean available) { events.add("available " + available); }
    @Override public void onRewardedVideoAdStarted() { events.add("started"); }
    @Override public void onRewardedVideoAdEnded() { events.add("ended"); }
    /**
     * The placement is not read, so the null placement VungleMgr passes still gives "rewarded".
     */
    @Override public void onRewardedVideoAdRewarded(Placement placement) { events.add("rewarded"); }
    @Override public void onRewardedVideoAdShowFailed(IronSourceError error) { events.add("failed"); }
    @Override public void onRewardedVideoAdClicked(Placement placement) { events.add("clicked"); }
}
