/*
 * Exposes a Lua logout function that signs the shared GameHelper out and removes it from
 * DataManager, so a later login builds a fresh helper. It takes no callback and returns no Lua
 * values.
 */
package velmeren.plugin.GoogleServices;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class GooglePlayLogout implements NamedJavaFunction {

    /**
     * @return the name of this Lua function
     */
    @Override
    public String getName() {
        return "googlePlayLogout";
    }

    @Override
    public int invoke(final LuaState L) {

        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        final DataManager manager = DataManager.getInstance();

        Log.d(DataManager.applicationTag, "Invoking googlePlayLogout");

        if (activity == null || manager.gameHelper == null )
        {
            Log.d(DataManager.applicationTag, "Game Helper is not initialized");
            return 0;
        }

        try {
            // A SecurityException from signOut is swallowed so the helper is still cleared below.
            manager.gameHelper.signOut();
        } catch (SecurityException ignored) { }
        manager.gameHelper = null;

        return 0;
    }

}
