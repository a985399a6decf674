/*
 * Stand-in for Google Play Games services' Achievements (not served here): unlocking or
 * incrementing an achievement changes what load returns. A load on a client that is not connected
 * fails with status 4 (sign-in required), and the achievements view needs a connected client.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Achievements {

    public interface LoadAchievementsResult extends Result {
        AchievementBuffer getAchievements();
    }

    private final LinkedHashMap<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();

    public synchronized void unlock(GoogleApiClient apiClient, String id) {
        find(id).update(Achievement.STATE_UNLOCKED);
    }

    /**
     * Here numSteps is ignored, so an increment never unlocks an achievement, whereas Play Games
     * adds the steps and unlocks an incremental achievement once they reach its total.
     */
    public synchronized void increment(GoogleApiClient apiClient, String id, int numSteps) {
        Achievement achievement = find(id);
        achievement.update(achievement.getState() == Achievement.STATE_UNLOCKED
                ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED);
    }

    /**
     * forceReload is ignored here, since the in-memory list is always current.
     */
    public PendingResult<LoadAchievementsResult> load(GoogleApiClient apiClient, boolean forceReload) {
        return new PendingResult<LoadAchievementsResult>(() -> {
            final boolean connected = apiClient.isConnected();
            final AchievementBuffer buffer;
            synchronized (this) {
                buffer = new AchievementBuffer(connected ? new ArrayList<Achievement>(achievements.values()) : new ArrayList<Achievement>());
            }
            return new LoadAchievementsResult() {
                @Override
                public AchievementBuffer getAchievements() {
                    return buffer;
                }

                @Override
                public Status getStatus() {
                    return new Status(connected ? 0 : 4);
                }
            };
        });
    }

    public Intent getAchievementsIntent(GoogleApiClient apiClient) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient must be connected.");
        }
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    private Achievement find(String id) {
        Achievement achievement = achievements.get(id);
        if (achievement == null) {
            achievement = new Achievement(id);
            achievements.put(id, achievement);
        }
        return achievement;
    }
}
