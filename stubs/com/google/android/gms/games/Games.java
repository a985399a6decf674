/*
 * Stand-in for Google Play Games services (play-services-games is not served, and sign-in is not
 * rebuilt here): the player's achievements and saved games are kept in memory for the process.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {

    public static final Api API = new Api();
    public static final Achievements Achievements = new Achievements();
    public static final Snapshots Snapshots = new Snapshots();

    private Games() {
    }

    public static PendingResult<Status> signOut(GoogleApiClient apiClient) {
        return new PendingResult<Status>(() -> new Status(0));
    }
}
