/*
 * Registers showInterstitialEvenIfAdfree for Lua; each call only emits a deprecation warning
 * through the plugin's Log wrapper.
 */
package velmeren.plugin.Common;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class ShowInterstitialEvenIfAdFree implements NamedJavaFunction{

    @Override
    public String getName() {
        // The Lua name spells Adfree with a lowercase f, unlike the class name.
        return "showInterstitialEvenIfAdfree";
    }

    @Override
    public int invoke(LuaState luastate) {
        Log.w(DataManager.applicationTag, "Deprecated - Invoke ShowInterstitialEvenIfAdFree");
        return 0;
    }

}
