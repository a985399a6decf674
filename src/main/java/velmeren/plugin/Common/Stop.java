/*
 * Lua function stop; each call logs a deprecation warning and changes nothing else.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class Stop implements NamedJavaFunction {

    @Override
    public String getName() {
        return "stop";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke Stop");
        // The zero count means no return values are pushed for Lua.
        return 0;
    }

}
