/*
 * Lua function withLogging that turns on the shared DataManager loggingEnabled flag, provided a
 * Corona activity exists, then logs the call.
 */
package velmeren.plugin.Common;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithLogging implements NamedJavaFunction{

    @Override
    public String getName() {
        return "withLogging";
    }

    @Override
    public int invoke(LuaState luastate) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        // Without an activity the flag stays unchanged and nothing is logged.
        if(activity ==  null) return 0;
        DataManager instance = DataManager.getInstance();
        // Sets true regardless of any arguments passed from Lua.
        instance.loggingEnabled = true;
        Log.d(DataManager.applicationTag, "Invoke withLogging");
        return 0;
    }


}
