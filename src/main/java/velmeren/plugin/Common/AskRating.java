/*
 * Lua function askRating: each call only writes a debug log line and returns no values to Lua,
 * changing no state.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class AskRating implements NamedJavaFunction {
    @Override
    public String getName() {
        return "askRating";
    }
    
    @Override
    public int invoke(LuaState L) {
        Log.d(DataManager.applicationTag, "Invoke askRating");
        return 0;
    }
}
