/*
 * Lua function withTestPackageName that reads nothing from Lua and just logs a deprecation
 * warning.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithTestPackageName implements NamedJavaFunction {

    @Override
    public String getName() {
        return "withTestPackageName";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag,"Deprecated - Invoke WithTestPackageName");
        // No results are pushed back to Lua.
        return 0;
    }

}
