/*
 * Lua function withXAlignment; it reads no alignment value and only logs a deprecation warning.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithXAlignment  implements NamedJavaFunction {

    @Override
    public String getName() {
        return "withXAlignment";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke WithXAlignment");
        // Zero return values are pushed for Lua.
        return 0;
    }

}
