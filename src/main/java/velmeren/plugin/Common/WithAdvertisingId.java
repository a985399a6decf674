/*
 * Registers withAdvertisingId for Lua; the call reads no arguments and just logs a deprecation
 * warning.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithAdvertisingId implements NamedJavaFunction{

    @Override
    public String getName() {
        return "withAdvertisingId";
    }

    @Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke withAdvertisingId");
        // No values are returned to the Lua caller.
        return 0;
    }

}
