/*
 * Lua function isLimitAdTrackingEnabled: each call only logs a deprecation warning. invoke pushes
 * no value but returns 1, reporting one result to Lua.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class IsLimitAdTrackingEnabled implements NamedJavaFunction {
    @Override
    public String getName() {
        return "isLimitAdTrackingEnabled";
    }
    
    @Override
    public int invoke(LuaState L) {
        Log.w(DataManager.getInstance().applicationTag, "Deprecated - Invoke IsLimitAdTrackingEnabled");
        return 1;
    }
}
