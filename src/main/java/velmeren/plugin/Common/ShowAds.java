/*
 * Lua function showAds, kept as a stub: each call writes a deprecation warning to the log and
 * returns zero results to Lua.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class ShowAds implements NamedJavaFunction {

    @Override
    public String getName() {
        return "showAds";
    }

    @Override
    public int invoke(LuaState L) {
        Log.w(DataManager.getInstance().applicationTag, "Deprecated - Invoke showAds");
        
        return 0;
    }
}
