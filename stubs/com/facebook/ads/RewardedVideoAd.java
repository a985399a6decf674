/*
 * Stand-in for Facebook Audience Network's RewardedVideoAd (an ad service, not rebuilt here).
 * Every load is filled, and reported loaded on the main looper; a show plays the ad to its end,
 * which takes PLAY_MILLIS (impression, then completed and closed), and the ad is then used up.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardedVideoAd implements Ad {

    /** How long an ad plays. */
    private static final long PLAY_MILLIS = 3000;

    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded = false;
    private boolean destroyed = false;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                listener.onAdLoaded(RewardedVideoAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("AudienceNetwork", "Playing rewarded video " + placementId);
        listener.onLoggingImpression(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoClosed();
            }
        }, PLAY_MILLIS);
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
