/*
 * Lua function loadInterstitialEvenIfAdFree, kept as a stub: each call writes a deprecation
 * warning to the log and returns zero results to Lua, changing nothing.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class LoadInterstitialEvenIfAdFree implements NamedJavaFunction {
    @Override
    public String getName() {
        return "loadInterstitialEvenIfAdFree";
    }
    
    @Override
    public int invoke(LuaState L) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke LoadInterstitialEvenIfAdFree");
        return 0;
    }
}
