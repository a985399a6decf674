/*
 * Lua function disablePopupDialogs, kept as a stub: each call writes a deprecation warning to the
 * log, returns zero results and changes no state.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class DisablePopupDialogs implements NamedJavaFunction {
    @Override
    public String getName() {
        return "disablePopupDialogs";
    }
    
    @Override
    public int invoke(LuaState L) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke disablePopupDialogs");
        return 0;
    }
}
