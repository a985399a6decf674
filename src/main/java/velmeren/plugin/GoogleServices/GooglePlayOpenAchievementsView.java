/*
 * Exposes a Lua function that opens the Google Play Games achievements screen. An optional
 * callback in argument 1 receives "opened", "failed" or "closed", and the function returns one
 * boolean. Failures found during invoke return false and report "failed". Otherwise a Runnable on
 * the UI thread builds the intent, registers this object for the activity result and starts the
 * screen, so true means only that this was scheduled. When the screen returns,
 * onHandleActivityResult unregisters, queues "closed" on the runtime thread, and disconnects the
 * helper if the result asks for a reconnect.
 */
package velmeren.plugin.GoogleServices;

import android.content.Intent;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;
import java.util.List;

import velmeren.plugin.Manager.CallbackManager;
import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 *
 * "opened" callback event is sent when the achievements view has been started.
 * "closed" callback event is sent when the achievements view returns a result.
 *
 */
public class GooglePlayOpenAchievementsView implements NamedJavaFunction, CoronaActivity.OnActivityResultHandler {

    /**
     * A value of -1 marks that no callback was given. onHandleActivityResult checks for it before
     * queueing anything.
     */
    private int mCallbackRef = -1;

    /**
     * @return the name of this Lua function
     */
    @Override
    public String getName() {
        return "googlePlayOpenAchievementsView";
    }

    @Override
    public int invoke(final LuaState L) {

        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        final DataManager manager = DataManager.getInstance();

        Log.d(DataManager.applicationTag, "Invoking googlePlayOpenAchievementsView");

        // The callback is optional: anything other than a function at index 1 leaves the reference
        // at -1.
        if (L.isFunction(1)) {
            mCallbackRef = CallbackManager.getInstance().SaveCallbackFunction(L, 1);
        } else {
            mCallbackRef = -1;
        }

        if (activity == null || manager.gameHelper == null )
        {
            Log.d(DataManager.applicationTag, "Game Helper is not initialized");

            // false is pushed first so that it becomes the single value returned to Lua by return
            // 1.
            L.pushBoolean(false);

            final List<String> result = new ArrayList<String>();
            result.add("failed");
            CallbackManager.getInstance().CallToCallbackFunction(L, mCallbackRef, result, true);

            return 1;
        }

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This runs after invoke has returned, so a helper that is not connected, or
                    // that a logout has cleared, is reported here as "failed".
                    try {
                        // The helper's client is read when the Runnable runs, not when invoke ran.
                        Intent intent = Games.Achievements.getAchievementsIntent(manager.gameHelper.mGoogleApiClient);

                        // Registering before starting gives the request code that routes this
                        // screen's result back to onHandleActivityResult.
                        int requestCode = activity.registerActivityResultHandler(GooglePlayOpenAchievementsView.this);
                        activity.startActivityForResult(intent, requestCode);
                    }
                    catch (Exception e)
                    {
                        final List<String> error = new ArrayList<String>();
                        error.add("failed");
                        CallbackManager.getInstance().CallToCallbackFunction(L, mCallbackRef, error, true);
                        return;
                    }

                    // "opened" is sent only after startActivityForResult returned without
                    // throwing. It means the screen was started, not that it was shown.
                    final List<String> result = new ArrayList<String>();
                    result.add("opened");
                    CallbackManager.getInstance().CallToCallbackFunction(L, mCallbackRef, result, true);
                }
            });
        }
        catch (Exception e)
        {
            // Only the runOnUiThread call can throw here; such a failure is reported like a
            // missing helper.
            L.pushBoolean(false);

            final List<String> error = new ArrayList<String>();
            error.add("failed");
            CallbackManager.getInstance().CallToCallbackFunction(L, mCallbackRef, error, true);
            return 1;
        }

        // true means the screen launch was scheduled; the actual outcome arrives through the
        // callback.
        L.pushBoolean(true);
        return 1;
    }

    @Override
    public void onHandleActivityResult(CoronaActivity activity, int requestCode, final int result, Intent data) {
        Log.d(DataManager.applicationTag, "open achievements - activity result");
        // Unregistering first means each registration handles exactly one result.
        activity.unregisterActivityResultHandler(this);

        // Without a callback nothing is queued, so the reconnect check below runs only when a
        // callback was given.
        if (mCallbackRef != -1) {
            CoronaRuntimeTask task = new CoronaRuntimeTask() {
                @Override
                public void executeUsing(CoronaRuntime runtime) {
                    // Build Corona event parameters.
                    final List<String> params = new ArrayList<String>();
                    params.add("closed");
                    CallbackManager.getInstance().CallToCallbackFunction(runtime.getLuaState(), mCallbackRef, params, false);

                    // When the screen reports RESULT_RECONNECT_REQUIRED, the helper is
                    // disconnected after "closed" has been sent.
                    if (result == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED && DataManager.getInstance().gameHelper != null) {
                        DataManager.getInstance().gameHelper.disconnect();
                    }

                }
            };
            activity.getRuntimeTaskDispatcher().send(task);
        }
    }
}
