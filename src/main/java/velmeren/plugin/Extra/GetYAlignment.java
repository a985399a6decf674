package velmeren.plugin.Extra;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * GetYAlignment
 */
public class GetYAlignment implements NamedJavaFunction
{
    /**
     * Default constructor
     */
    public GetYAlignment()
    {
    }

    /**
     * Gets the name of the Lua function as it would appear in the Lua script
     * @return Returns the name of the custom Lua function as it would appear in the Lua script.
     */
    @Override
    public String getName() {
        // Lua scripts call this deprecated function by this name, so renaming it breaks existing
        // script calls.
        return "getYAlignment";
    }

    /**
     * Deprecated: invoke only writes a warning log entry and queries nothing.
     */
    @Override
    public int invoke(LuaState luaState) {
        int returnValue = 0;

        Log.w(DataManager.applicationTag,"Deprecated - Invoke GetYAlignment");

        returnValue = 1;

        return returnValue;
    }
}
