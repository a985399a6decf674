/*
 * Registers withTuneTracking for Lua; each call only produces a deprecation warning under the
 * application tag.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class WithTuneTracking  implements NamedJavaFunction {

    @Override
    public String getName() {
        return "withTuneTracking";
    }

	@Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke withTuneTracking");
        // Lua receives no return values.
        return 0;
    }

}
