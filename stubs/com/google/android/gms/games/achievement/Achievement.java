/*
 * Stand-in for Google Play Games services' Achievement (not served here): an achievement the
 * player has unlocked or made progress on.
 */
package com.google.android.gms.games.achievement;

public class Achievement {

    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;

    private final String achievementId;
    private int state = STATE_REVEALED;
    private long lastUpdatedTimestamp;

    Achievement(String achievementId) {
        this.achievementId = achievementId;
    }

    void update(int newState) {
        state = newState;
        lastUpdatedTimestamp = System.currentTimeMillis();
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return achievementId;
    }

    public String getDescription() {
        return "";
    }

    public int getState() {
        return state;
    }

    public long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }
}
