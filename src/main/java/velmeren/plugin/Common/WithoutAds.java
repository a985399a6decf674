/*
 * Lua function withoutAds that, when a Corona activity exists, logs a warning-level message and
 * changes no ad state.
 */
package velmeren.plugin.Common;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithoutAds implements NamedJavaFunction{

    @Override
    public String getName() {
        return "withoutAds";
    }

	@Override
    public int invoke(LuaState luastate) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        // Returns before logging if no activity is available.
        if(activity == null) return 0;
        Log.w(DataManager.applicationTag,"Invoke WithoutAds");
        // Nothing is pushed back for Lua.
        return 0;
    }

}
