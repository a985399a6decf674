/*
 * Exposes withBaseServerAddress to Lua; it stores nothing and only logs a deprecation warning
 * under the application tag.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithBaseServerAddress  implements NamedJavaFunction {

    @Override
    public String getName() {
        return "withBaseServerAddress";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag,"Deprecated - Invoke withBaseServerAddress");
        // The zero count means Lua receives no results.
        return 0;
    }

}
