package velmeren.plugin.Extra;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * Locale
 */
public class Locale implements NamedJavaFunction
{
    /**
     * Default constructor
     */
    public Locale()
    {
    }

    /**
     * Gets the name of the Lua function as it would appear in the Lua script
     * @return Returns the name of the custom Lua function as it would appear in the Lua script.
     */
    @Override
    public String getName() {
        // Lua scripts call this deprecated function by this exact capitalized name.
        return "Locale";
    }

    /**
     * Deprecated: invoke only writes a warning log entry and queries nothing.
     */
    @Override
    public int invoke(LuaState luaState) {
        int returnValue = 0;

        Log.w(DataManager.applicationTag,"Deprecated - Invoke Locale");

        returnValue = 0;

        return returnValue;
    }
}
