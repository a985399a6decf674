/*
 * Exposes a Lua function that loads the player's Google Play Games achievements in the background
 * and hands them to a Lua callback passed as the first argument. invoke saves the callback, and it
 * reports "failed" at once when there is no activity or shared game helper. Otherwise it requests
 * the achievements and returns with no Lua values. When the result arrives it hops to the UI
 * thread, then queues a CoronaRuntimeTask so the Lua state is used only on the Corona runtime
 * thread. There the callback receives either "failed" or "success" plus an array of achievement
 * tables, and the buffer is released on both paths.
 */
package velmeren.plugin.GoogleServices;

import android.support.annotation.NonNull;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;
import java.util.List;

import velmeren.plugin.Manager.CallbackManager;
import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * Load a list of achievements the player has.
 */
public class GooglePlayLoadAchievements implements NamedJavaFunction {

    /**
     * @return the name of this Lua function
     */
    @Override
    public String getName() {
        // Lua code calls the function by this string, so renaming it breaks existing scripts.
        return "googlePlayLoadAchievements";
    }

    @Override
    public int invoke(final LuaState L) {

        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        final DataManager manager = DataManager.getInstance();

        Log.d(DataManager.applicationTag, "Invoking googlePlayLoadAchievements");

        final CallbackManager callbackManager = CallbackManager.getInstance();
        // The callback must be at stack index 1. It is saved before the helper check so the early
        // failure path can report through it too.
        final int callbackRef = callbackManager.SaveCallbackFunction(L, 1);

        if (activity == null || manager.gameHelper == null )
        {
            Log.d(DataManager.applicationTag, "Game Helper is not initialized");

            final List<String> result = new ArrayList<String>();
            result.add("failed");
            callbackManager.CallToCallbackFunction(L, callbackRef, result, false);

            return 0;
        }

        Log.d(DataManager.applicationTag, "Game Helper starting to load achievements");

        // The true argument forces a reload from the server instead of a cached copy. The call
        // returns immediately, so invoke finishes before any result exists.
        PendingResult<Achievements.LoadAchievementsResult> achievementsResultPendingResult = Games.Achievements.load(manager.gameHelper.mGoogleApiClient , true);
        achievementsResultPendingResult.setResultCallback(
                new ResultCallback<Achievements.LoadAchievementsResult>() {
                    @Override
                    public void onResult(@NonNull final Achievements.LoadAchievementsResult result) {
                        Log.d(DataManager.applicationTag, "Game Helper achievements loaded");

                        // The buffer is only read and released inside the runtime task below, so
                        // it must stay unreleased until that task runs.
                        final AchievementBuffer buffer = result.getAchievements();

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CoronaRuntimeTask task = new CoronaRuntimeTask() { 
                                    @Override
                                    public void executeUsing(CoronaRuntime runtime) { 
                                        final LuaState L = runtime.getLuaState(); 

                                        // The saved function is pushed and its registry reference
                                        // freed straight away, so each callbackRef serves exactly
                                        // one delivery.
                                        L.rawGet(LuaState.REGISTRYINDEX, callbackRef);
                                        L.unref(LuaState.REGISTRYINDEX, callbackRef);

                                        // A failed load, for example offline or signed out,
                                        // reports "failed", as the path without a helper does.
                                        if (result.getStatus().getStatusCode() != 0) {
                                            // A failed result may carry no buffer, so it is
                                            // released only when present.
                                            if (buffer != null)
                                                buffer.release();
                                            L.pushString("failed");
                                            L.call(1, 0);
                                            return;
                                        }

                                        L.pushString("success");
                                        // The array part is presized to the achievement count. The
                                        // stack is now callback, "success", list.
                                        L.newTable(buffer.getCount(), 0);

                                        for (int i = 0; i < buffer.getCount(); i++) {
                                            Achievement achievement = buffer.get(i);

                                            // There are six hash slots, one for each field set
                                            // below.
                                            L.newTable(0, 6);
                                            L.pushString(achievement.getAchievementId());
                                            L.setField(-2, "identifier");
                                            L.pushString(achievement.getName());
                                            L.setField(-2, "title");
                                            L.pushString(achievement.getDescription());
                                            L.setField(-2, "description");
                                            // Only STATE_UNLOCKED counts as completed. A hidden
                                            // achievement gives isCompleted false and isHidden
                                            // true, and a revealed but locked one gives false for
                                            // both.
                                            L.pushBoolean(achievement.getState() == Achievement.STATE_UNLOCKED);
                                            L.setField(-2, "isCompleted");
                                            L.pushBoolean(achievement.getState() == Achievement.STATE_HIDDEN);
                                            L.setField(-2, "isHidden");
                                            // The last-updated time is pushed as a Lua number in
                                            // milliseconds since the epoch.
                                            L.pushNumber(achievement.getLastUpdatedTimestamp());
                                            L.setField(-2, "lastReportedDate");

                                            // This sets list[i + 1] to the entry table on top and
                                            // pops it, so Lua sees a 1-based array: buffer index 0
                                            // becomes key 1.
                                            L.rawSet(-2, i + 1);
                                        }

                                        // Two arguments ("success" and the results table) and no
                                        // return values. An error raised by the callback still
                                        // lets the buffer be released.
                                        try {
                                            L.call(2,0);
                                        } finally {
                                            buffer.release();
                                        }
                                    }
                                };
                                activity.getRuntimeTaskDispatcher().send(task);
                            }
                        });
                    }
                });

        return 0;
    }

}
