/*
 * Lua function enableVideoAds, kept as a stub: each call logs its deprecation at debug level and
 * returns zero results to Lua.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class EnableVideoAds implements NamedJavaFunction {
    @Override
    public String getName() {
        return "enableVideoAds";
    }
    
    @Override
    public int invoke(LuaState L) {
        Log.d(DataManager.applicationTag, "Deprecated - Invoke EnableVideoAds");
        return 0;
    }
}
