/*
 * Lua function hasPromotions: each call logs a deprecation warning and returns 1, reporting one
 * result to Lua without pushing a value. When no Corona activity exists, it also returns 1 but
 * skips the log line.
 */
package velmeren.plugin.Common;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class HasPromotions implements NamedJavaFunction {
    @Override
    public String getName() {
        return "hasPromotions";
    }
    
    @Override
    public int invoke(LuaState L) {
        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (activity == null)
            return 1;

        Log.w(DataManager.applicationTag, "Deprecated - Invoke HasPromotions");
        return 1;
    }
}
