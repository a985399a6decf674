/*
 * Lua function hideAds, kept as a stub: each call writes a deprecation warning to the log and
 * returns zero results to Lua.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class HideAds implements NamedJavaFunction {
    @Override
    public String getName() {
        return "hideAds";
    }
    
    @Override
    public int invoke(LuaState L) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke hideAds");
        return 0;
    }
}
