/*
 * Lua function showInterstitial that does no work beyond logging a deprecation warning under the
 * shared application tag.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class ShowInterstitial implements NamedJavaFunction {

    @Override
    public String getName() {
        return "showInterstitial";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag,"Deprecated - Invoke ShowInterstitial");
        // Zero means no values return to Lua.
        return 0;
    }

}
