package velmeren.plugin.Extra;

import android.content.pm.PackageManager;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * IsPackageInstalled
 */
public class IsPackageInstalled implements NamedJavaFunction
{
    /**
     * Default constructor
     */
    public IsPackageInstalled()
    {
    }

    /**
     * Gets the name of the Lua function as it would appear in the Lua script
     * @return Returns the name of the custom Lua function as it would appear in the Lua script.
     */
    @Override
    public String getName() {
        return "isPackageInstalled";
    }

    /**
     * Takes a package name as argument 1 and pushes true if that package is installed, false
     * otherwise.
     */
    @Override
    public int invoke(LuaState luaState) {
        int returnValue = 0;
        final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();

        if(coronaActivity == null) {
            luaState.pushBoolean(false);
            return 1;
        }

        Log.d(DataManager.getInstance().applicationTag,"Invoke isPackageInstalled");

        // This call sits outside the try, so a non-string argument raises a Lua error to the
        // caller.
        String packagename = luaState.checkString(1);

        try {
            // Only whether the lookup succeeds matters; the returned package info is discarded.
            coronaActivity.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            Log.d(DataManager.getInstance().applicationTag,packagename + " is installed");
            luaState.pushBoolean(true);
        }
        catch(PackageManager.NameNotFoundException e) {
            Log.d(DataManager.getInstance().applicationTag,packagename + " NOT found");
            luaState.pushBoolean(false);

        }

        returnValue = 1;

        return returnValue;
    }
}
