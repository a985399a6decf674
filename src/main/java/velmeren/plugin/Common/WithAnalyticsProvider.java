package velmeren.plugin.Common;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * Deprecated no-op. Any arguments are ignored and no provider is configured here; only a warning
 * is logged.
 */
public class WithAnalyticsProvider implements NamedJavaFunction {

    @Override
    public String getName() {
        return "withAnalyticsProvider";
    }

    @SuppressWarnings("unused")
	@Override
    public int invoke(LuaState luastate) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        velmeren.plugin.Manager.Log.w(DataManager.applicationTag, "Deprecated - Invoke WithAnalyticsProvider");
        return 0;
    }

}
