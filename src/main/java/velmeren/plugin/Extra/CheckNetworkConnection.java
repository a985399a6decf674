package velmeren.plugin.Extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

/**
 * CheckNetworkConnection
 */
public class CheckNetworkConnection implements NamedJavaFunction
{
    /**
     * Default constructor
     */
    public CheckNetworkConnection()
    {
    }

    /**
     * Gets the name of the Lua function as it would appear in the Lua script
     * @return Returns the name of the custom Lua function as it would appear in the Lua script.
     */
    @Override
    public String getName() {
        // Lua scripts call this function by this name.
        return "checkNetworkConnection";
    }

    /**
     * Pushes one boolean to Lua: true when the active network is connected or still connecting.
     */
    @Override
    public int invoke(LuaState luaState) {
        int returnValue = 0;
        CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();

        Log.d(DataManager.getInstance().applicationTag,"Invoke checkNetworkConnection");

        // With no activity there is no context to query, so the call reports a connection instead
        // of failing.
        if(coronaActivity == null){
            luaState.pushBoolean(true);
            returnValue = 1;
        }
        else {
            ConnectivityManager cm = (ConnectivityManager) coronaActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // A null active network means no network is available, which yields false.
            boolean connectionActive = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            luaState.pushBoolean(connectionActive);
            returnValue = 1;
        }

        return returnValue;
    }
}
