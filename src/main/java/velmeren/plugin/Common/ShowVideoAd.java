/*
 * Lua entry point showVideoAd; it only logs a deprecation warning under
 * DataManager.applicationTag.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class ShowVideoAd implements NamedJavaFunction{

    @Override
    public String getName() {
        return "showVideoAd";
    }

    @Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke ShowVideoAd");
        // Returns zero Lua results, so callers get nil.
        return 0;
    }

}
