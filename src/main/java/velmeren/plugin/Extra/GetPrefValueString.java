package velmeren.plugin.Extra;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * GetPrefValueString
 */
public class GetPrefValueString implements NamedJavaFunction
{
    /**
     * Default constructor
     */
    public GetPrefValueString()
    {
    }

    /**
     * Gets the name of the Lua function as it would appear in the Lua script
     * @return Returns the name of the custom Lua function as it would appear in the Lua script.
     */
    @Override
    public String getName() {
        return "getPrefValueString";
    }

    /**
     * Deprecated: no preference is read; argument 1 is ignored.
     */
    @Override
    public int invoke(LuaState luaState) {
        CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
        if(coronaActivity == null) {
            return 1;
        }

        Log.w(DataManager.applicationTag,"Deprecated - Invoke GetPrefValueString");

        try {
            // The second argument is echoed back unchanged, so a call with (key, "a") yields "a".
            luaState.pushString(luaState.checkString(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
