/*
 * Lua function showVideoAdEvenIfAdFree; it writes only a debug-level deprecation message, not the
 * warning level used by the other deprecated stubs.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class ShowVideoAdEvenIfAdFree implements NamedJavaFunction{

    @Override
    public String getName() {
        return "showVideoAdEvenIfAdFree";
    }

    @Override
    public int invoke(LuaState luastate) {
        Log.d(DataManager.applicationTag, "Deprecated - Invoke ShowVideoAdEvenIfAdFree");
        // No values are pushed onto the Lua stack.
        return 0;
    }

}
