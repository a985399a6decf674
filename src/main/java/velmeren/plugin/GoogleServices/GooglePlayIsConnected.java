/*
 * Returns one boolean to Lua telling whether the shared game helper reports a signed-in player.
 */
package velmeren.plugin.GoogleServices;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class GooglePlayIsConnected implements NamedJavaFunction {

	
	public GooglePlayIsConnected() {
		
	}
	
	@Override
	public String getName() {
		return "googlePlayIsConnected";
	}

	@Override
	public int invoke(LuaState L) {
		
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		final DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "Invoking googlePlayIsConnected");
		
		// False covers both a signed-out player and a missing activity or game helper, so Lua
		// cannot tell these cases apart.
		if(activity != null && manager.gameHelper != null) {
			
			if(manager.gameHelper.isSignedIn()) {
				
				Log.d(manager.applicationTag, "Game helper is signed in");
				L.pushBoolean(true);
			}
			
			else {
				
				Log.d(manager.applicationTag, "Game helper is not signed in");
				L.pushBoolean(false);
			}
			
			// Exactly one value is pushed on every path, matching the count returned.
			return 1;
		}
		
		else {
			
			Log.d(manager.applicationTag, "Game Helper is not initialized");
			L.pushBoolean(false);
			return 1;
		}
		
	}

}
