/*
 * Exposes a Lua login function that creates a GameHelper, stores it in the shared DataManager and
 * reports sign-in events to a Lua callback. invoke saves the callback from argument 1 and a
 * dispatcher bound to the calling Lua state. If a helper is already signed in, it reports success
 * at once. If a helper is connecting, it returns without starting another attempt. Otherwise it
 * discards any helper and builds a new one on the UI thread. The GameHelperListener methods queue
 * runtime tasks that pass an event name to the callback, and sign-in resolution screens return
 * through onHandleActivityResult to the helper.
 */
package velmeren.plugin.GoogleServices;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;
import java.util.List;

import velmeren.plugin.Manager.CallbackManager;
import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class GooglePlayLogin implements
        NamedJavaFunction,
        GameHelper.GameHelperListener,
        Application.ActivityLifecycleCallbacks,
        CoronaActivity.OnActivityResultHandler {

    /**
     * This is overwritten on each invoke, so every later sign-in event goes to the callback from
     * the most recent call.
     */
    private int mCallbackRef;
    /**
     * The dispatcher is built from the latest invoke's Lua state. The listener methods use it to
     * reach Lua from whatever thread the helper calls them on.
     */
    private CoronaRuntimeTaskDispatcher mDispatcher;

    /**
     * @return the name of this Lua function
     */
    @Override
    public String getName() {
        return "googlePlayLogin";
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public int invoke(final LuaState L) {

        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (activity == null) {
            return 0;
        }

        mCallbackRef = CallbackManager.getInstance().SaveCallbackFunction(L, 1);
        // checkBoolean raises a Lua error when argument 2 is not a boolean, so the flag is
        // required.
        final boolean userInit = L.checkBoolean(2);

        mDispatcher = new CoronaRuntimeTaskDispatcher(L);

        final DataManager manager = DataManager.getInstance();
        Log.d(DataManager.applicationTag, "Invoke googlePlayLogin");

        // An existing helper decides the path: signed in means report success now, connecting
        // means wait, and anything else means replace it.
        if (manager.gameHelper != null) {
            if (manager.gameHelper.isSignedIn()) {
                Log.d(DataManager.applicationTag, "Already signed in");
                // The listener method is called directly, so the callback gets "onSignInSucceeded"
                // through the dispatcher without a new helper being built.
                onSignInSucceeded();
                return  0;
            } else if (manager.gameHelper.isConnecting()) {
                Log.d(DataManager.applicationTag, "We are trying to signing in");
                return  0;
            } else {
                manager.gameHelper = null;
            }
        }

        Log.d(DataManager.applicationTag, "Creating an instance of GameHelper");

        // Inside the Runnable, this refers to the Runnable, so the login object is captured here
        // for setup and handler registration.
        final GooglePlayLogin Self = this;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Until this Runnable runs on the UI thread, manager.gameHelper stays null, so
                // other plugin functions called in between see no helper.
                manager.gameHelper = new GameHelper(activity, GameHelper.CLIENT_GAMES);
                manager.gameHelper.enableDebugLog(manager.loggingEnabled);

                // The login object becomes the listener, so sign-in outcomes arrive at
                // onSignInSucceeded and onSignInFailed.
                manager.gameHelper.setup(Self);
                // Registering gives a request code for sign-in resolution screens, so their
                // results come back to onHandleActivityResult. A registration from an earlier
                // login that got no result is dropped first.
                activity.unregisterActivityResultHandler(Self);
                int requestCode = activity.registerActivityResultHandler(Self);
                manager.gameHelper.overrideRequestCode(requestCode);

                // Connect silently, or start the user-initiated sign-in flow when requested.
                if (!userInit) {
                    manager.gameHelper.onStart(activity);
                } else {
                    manager.gameHelper.beginUserInitiatedSignIn();
                }
            }
        });

        return 0;
    }

    /**
     * Called when Google sign-in fails.
     */
    public void onSignInFailed() {

        Log.d(DataManager.applicationTag, "GameHelper: onSignInFailed");
        CoronaRuntimeTask task = new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {

                final List<String> result = new ArrayList<String>();
                result.add("onSignInFailed");
                CallbackManager.getInstance().CallToCallbackFunction(runtime.getLuaState(), mCallbackRef, result, true);
            }
        };
        // The task reads mCallbackRef only when it runs, not when it is queued.
        mDispatcher.send(task);
    }

    /**
     * Called when Google sign-in succeeds.
     */
    public void onSignInSucceeded() {

        Log.d(DataManager.applicationTag, "GameHelper: onSignInSucceeded");
        CoronaRuntimeTask task = new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {

                final List<String> result = new ArrayList<String>();
                result.add("onSignInSucceeded");
                CallbackManager.getInstance().CallToCallbackFunction(runtime.getLuaState(), mCallbackRef, result, true);
            }
        };
        mDispatcher.send(task);
    }

    /**
     * Called when the GameHelper disconnects; the helper is dropped afterwards.
     */
    public void onDisconnected() {

        Log.d(DataManager.applicationTag, "GameHelper: onDisconnected");
        CoronaRuntimeTask task = new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {

                final List<String> result = new ArrayList<String>();
                result.add("onDisconnected");
                CallbackManager.getInstance().CallToCallbackFunction(runtime.getLuaState(), mCallbackRef, result, true);
            }
        };
        mDispatcher.send(task);

        DataManager manager = DataManager.getInstance();
        // The helper is cleared right after the event is queued; the task needs only the callback.
        // The next login will therefore build a fresh helper.
        manager.gameHelper = null;
    }

    /**
     * Forwards activity results to the GameHelper.
     */
    public void onHandleActivityResult(CoronaActivity coronaActivity, int requestCode, int resultCode, Intent data) {

        // The handler is unregistered only when a helper exists to receive the result, and the
        // codes are passed on unchanged.
        if (DataManager.getInstance().gameHelper != null) {
            coronaActivity.unregisterActivityResultHandler(this);
            DataManager.getInstance().gameHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
