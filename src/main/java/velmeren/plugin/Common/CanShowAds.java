/*
 * Lua function canShowAds: each call only logs a deprecation warning. invoke pushes no value but
 * returns 1, reporting one result to Lua.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class CanShowAds implements NamedJavaFunction {
    @Override
    public String getName() {
        return "canShowAds";
    }
    
    @Override
    public int invoke(LuaState L) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke canShowAds");
        return 1;
    }
}
