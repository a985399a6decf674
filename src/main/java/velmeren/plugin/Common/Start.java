/*
 * Lua function start that only logs a deprecation warning; no state is touched.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class Start implements NamedJavaFunction {

    @Override
    public String getName() {
        return "start";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke Start");
        // Zero results go back to the Lua caller.
        return 0;
    }

}
