/*
 * Lua function withMarketVariation; it only writes a debug-level deprecation message and reads no
 * arguments.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithMarketVariation implements NamedJavaFunction{

    @Override
    public String getName() {
        return "withMarketVariation";
    }

    @Override
    public int invoke(LuaState luastate) {
        Log.d(DataManager.applicationTag, "Deprecated - Invoke WithMarketVariation");
        // Zero tells Lua nothing is returned.
        return 0;
    }

}
