/*
 * Exposes showEula to Lua; it writes one debug line, skipped when no Corona activity exists.
 */
package velmeren.plugin.Common;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class ShowEula implements NamedJavaFunction{

    @Override
    public String getName() {
        return "showEula";
    }

	@Override
    public int invoke(LuaState luastate) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if(activity ==  null) return 0;
        Log.d("MMPlugin","DEPRECATED - Invoke showEula");
        // Zero results are pushed, so Lua gets nothing back.
        return 0;
    }

}
