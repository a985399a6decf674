/*
 * Lua function withProviderLimit; no limit is read or stored, only a deprecation warning is
 * logged.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithProviderLimit  implements NamedJavaFunction {

    @Override
    public String getName() {
        return "withProviderLimit";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke WithProviderLimit");
        // Returns zero, so Lua receives no values.
        return 0;
    }

}
