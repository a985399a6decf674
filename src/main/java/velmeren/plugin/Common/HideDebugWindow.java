/*
 * Lua function hideDebugWindow: each call only writes a warning-level log line, not marked
 * deprecated, and returns zero results to Lua.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class HideDebugWindow implements NamedJavaFunction {

    @Override
    public String getName() {
        return "hideDebugWindow";
    }

    @Override
    public int invoke(LuaState L) {
        Log.w(DataManager.applicationTag, "Invoke hideDebugWindow");
        return 0;
    }
}
