/*
 * Exposes withOverridingProviderString to Lua; the call ignores any arguments given and only logs
 * a deprecation warning.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithOverridingProviderString  implements NamedJavaFunction {

    @Override
    public String getName() {
        return "withOverridingProviderString";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag,"Deprecated - Invoke WithOverridingProviderString");
        // No values go back to the Lua caller.
        return 0;
    }

}
