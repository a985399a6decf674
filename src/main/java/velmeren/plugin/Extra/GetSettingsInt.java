package velmeren.plugin.Extra;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * GetSettingsInt
 */
public class GetSettingsInt implements NamedJavaFunction
{
    /**
     * Default constructor
     */
    public GetSettingsInt()
    {
    }

    /**
     * Gets the name of the Lua function as it would appear in the Lua script
     * @return Returns the name of the custom Lua function as it would appear in the Lua script.
     */
    @Override
    public String getName() {
        return "getSettingsInt";
    }

    /**
     * Deprecated: no setting is read; argument 1 is ignored.
     */
    @Override
    public int invoke(LuaState luaState) {
        CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
        if(coronaActivity == null) {
            return 1;
        }

        Log.w(DataManager.applicationTag,"Deprecated - Invoke GetSettingsInt");

        try {
            // The second argument is echoed back unchanged, so a call with (key, 3) yields 3.
            luaState.pushInteger(luaState.checkInteger(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
