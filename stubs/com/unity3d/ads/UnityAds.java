/*
 * Stand-in for Unity Ads (an ad service, not rebuilt here). The game's one placement,
 * "rewardedVideo", is ready on the main looper once Unity Ads is initialized, and again after each
 * play; a show plays the ad to its end, which takes PLAY_MILLIS.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    /** How long an ad plays. */
    private static final long PLAY_MILLIS = 3000;

    private static final String PLACEMENT = "rewardedVideo";
    private static final Set<String> readyPlacements = new HashSet<String>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        Log.i("UnityAds", "initialize " + gameId);
        listener = unityAdsListener;
        makeReady(PLACEMENT);
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        if (!readyPlacements.remove(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            return;
        }
        Log.i("UnityAds", "Playing " + placementId);
        listener.onUnityAdsStart(placementId);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                makeReady(placementId);
            }
        }, PLAY_MILLIS);
    }

    private static void makeReady(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                readyPlacements.add(placementId);
                listener.onUnityAdsReady(placementId);
            }
        });
    }
}
