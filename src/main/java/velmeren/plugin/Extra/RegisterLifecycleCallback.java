/*
 * Lets a Lua script register one function that hears application-wide activity lifecycle events.
 * The first usable call stores the Lua function passed as argument 1 through CallbackManager. It
 * then registers an Application.ActivityLifecycleCallbacks that passes that stored function a
 * single lowercase event word for each event. Resume and pause events are also forwarded to
 * DataManager's isManager when that is set. Later calls on the same instance do nothing.
 */
package velmeren.plugin.Extra;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;
import java.util.List;

import velmeren.plugin.Manager.CallbackManager;
import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * RegisterLifecycleCallback
 */
public class RegisterLifecycleCallback implements NamedJavaFunction
{
    /**
     * Per-instance flag, set only after a registration succeeds, so each instance registers its
     * listener with the application at most once.
     */
    private boolean initalized = false;

    /**
     * Default constructor
     */
    public RegisterLifecycleCallback()
    {
    }

    /**
     * Gets the name of the Lua function as it would appear in the Lua script
     * @return Returns the name of the custom Lua function as it would appear in the Lua script.
     */
    @Override
    public String getName() {
        return "registerLifecycleCallback";
    }

    @Override
    public int invoke(LuaState luaState) {
        int returnValue = 0;
        final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();

        // An early return here leaves the flag unset, so a later call can still register once the
        // activity and CallbackManager are available.
        if(coronaActivity == null || CallbackManager.getInstance() == null) {
            return 0;
        }

        // After a successful registration, any argument passed to a repeat call is ignored and no
        // second function reference is saved.
        if(initalized) {
            return 0;
        }

        Log.d(DataManager.getInstance().applicationTag,"Invoke registerLifecycleCallback");

        // The int reference stands for the Lua function at stack index 1. Every lifecycle handler
        // below reuses this same reference together with the luaState captured from this call.
        final int functionRef = CallbackManager.getInstance().SaveCallbackFunction(luaState, 1);

        // The application invokes these handlers for every activity it hosts, not only the Corona
        // activity. Each handler builds a one-element list naming its event and calls the stored
        // function only while CallbackManager still exists.
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Log.d(DataManager.getInstance().applicationTag, "LifeCycle listener: onActivityCreated");

                List<String> callbackParams = new ArrayList<String>();
                callbackParams.add("created");

                if (CallbackManager.getInstance() != null) {
                    CallbackManager.getInstance().CallToCallbackFunction(luaState, functionRef, callbackParams, true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(DataManager.getInstance().applicationTag,"LifeCycle listener: onActivityStarted");

                List<String> callbackParams = new ArrayList<String>();
                callbackParams.add("started");

                if (CallbackManager.getInstance() != null) {
                    CallbackManager.getInstance().CallToCallbackFunction(luaState, functionRef, callbackParams, true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(DataManager.getInstance().applicationTag,"LifeCycle listener: onActivityResumed");

                List<String> callbackParams = new ArrayList<String>();
                callbackParams.add("resumed");

                if (CallbackManager.getInstance() != null) {
                    CallbackManager.getInstance().CallToCallbackFunction(luaState, functionRef, callbackParams, true);
                }

                // The Lua callback runs first, and then isManager.onResume receives the resumed
                // activity when DataManager and isManager are both present.
                if (DataManager.getInstance() != null && DataManager.getInstance().isManager != null) {
                    DataManager.getInstance().isManager.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(DataManager.getInstance().applicationTag,"LifeCycle listener: onActivityPaused");

                List<String> callbackParams = new ArrayList<String>();
                callbackParams.add("paused");

                if (CallbackManager.getInstance() != null) {
                    CallbackManager.getInstance().CallToCallbackFunction(luaState, functionRef, callbackParams, true);
                }

                // Same order as on resume: the Lua callback gets "paused", then isManager.onPause
                // is called.
                if (DataManager.getInstance() != null && DataManager.getInstance().isManager != null) {
                    DataManager.getInstance().isManager.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(DataManager.getInstance().applicationTag,"LifeCycle listener: onActivityStopped");

                List<String> callbackParams = new ArrayList<String>();
                callbackParams.add("stopped");

                if (CallbackManager.getInstance() != null) {
                    CallbackManager.getInstance().CallToCallbackFunction(luaState, functionRef, callbackParams, true);
                }

            }

            // The event word sent here is "savedstate". The Bundle is not passed to Lua.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Log.d(DataManager.getInstance().applicationTag,"LifeCycle listener: onActivitySaveInstanceState");

                List<String> callbackParams = new ArrayList<String>();
                callbackParams.add("savedstate");

                if (CallbackManager.getInstance() != null) {
                    CallbackManager.getInstance().CallToCallbackFunction(luaState, functionRef, callbackParams, true);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(DataManager.getInstance().applicationTag,"LifeCycle listener: onActivityDestroyed");

                List<String> callbackParams = new ArrayList<String>();
                callbackParams.add("destroyed");

                if (CallbackManager.getInstance() != null) {
                    CallbackManager.getInstance().CallToCallbackFunction(luaState, functionRef, callbackParams, true);
                }
            }
        };

        // Registration goes on the Application, not the activity, so the listener stays attached
        // to the application after this call returns.
        coronaActivity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        initalized = true;

        // Pushes no values, so the Lua call returns nothing whether or not registration happened.
        return 0;
    }
}
