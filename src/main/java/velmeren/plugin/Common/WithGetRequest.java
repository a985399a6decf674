/*
 * Lua function withGetRequest whose only effect is a deprecation warning in the log.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithGetRequest implements NamedJavaFunction {

    @Override
    public String getName() {
        return "withGetRequest";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke WithGetRequest");
        // No return values are pushed for Lua.
        return 0;
    }

}
