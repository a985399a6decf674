/*
 * Stand-in for the Vungle SDK 6 (an ad service, not rebuilt here). Initializing succeeds and every
 * load is filled, each reported on the main looper; a play plays the ad to its end, which takes
 * PLAY_MILLIS, and the ad is then used up.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {

    /** How long an ad plays. */
    private static final long PLAY_MILLIS = 3000;

    private static final Set<String> loadedPlacements = new HashSet<String>();
    private static boolean initialized = false;

    private Vungle() {
    }

    public static void init(final String appId, Context context, final InitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                Log.i("Vungle", "initialized " + appId);
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        if (!initialized) {
            callback.onError(placementId, new IllegalStateException("Vungle is not initialized"));
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                loadedPlacements.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loadedPlacements.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig settings, final PlayAdCallback callback) {
        if (!loadedPlacements.remove(placementId)) {
            callback.onError(placementId, new IllegalStateException("No ad loaded for " + placementId));
            return;
        }
        Log.i("Vungle", "Playing " + placementId);
        callback.onAdStart(placementId);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onAdEnd(placementId, true, false);
            }
        }, PLAY_MILLIS);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
