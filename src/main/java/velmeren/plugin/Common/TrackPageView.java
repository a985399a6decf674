/*
 * Lua function trackPageView that ignores its arguments and only writes a deprecation warning.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class TrackPageView implements NamedJavaFunction {

    @Override
    public String getName() {
        return "trackPageView";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag,"Deprecated - Invoke TrackPageView");
        // Zero tells JNLua the call returns no values.
        return 0;
    }

}
