/*
 * Lua function withAnalyticsProvider; any arguments passed are left unread and only a deprecation
 * warning is logged.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithAnalyticsProvider implements NamedJavaFunction {

    @Override
    public String getName() {
        return "withAnalyticsProvider";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke WithAnalyticsProvider");
        // Returns no values to the Lua caller.
        return 0;
    }

}
