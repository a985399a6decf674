package velmeren.plugin.Common;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * Deprecated no-op. Any package name passed in is ignored; only a warning is logged, with no
 * values returned to Lua.
 */
public class WithTestPackageName implements NamedJavaFunction {

    @Override
    public String getName() {
        return "withTestPackageName";
    }

    @SuppressWarnings("unused")
	@Override
    public int invoke(LuaState luastate) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        velmeren.plugin.Manager.Log.w(DataManager.applicationTag,"Deprecated - Invoke WithTestPackageName");
        return 0;
    }

}
