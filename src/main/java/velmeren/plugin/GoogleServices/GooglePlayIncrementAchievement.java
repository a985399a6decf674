/*
 * Increments a Google Play Games achievement by a given step count. It uses the GoogleApiClient
 * held by the shared game helper in DataManager, and returns no values to Lua on any path.
 */
package velmeren.plugin.GoogleServices;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.google.android.gms.games.Games;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class GooglePlayIncrementAchievement  implements NamedJavaFunction {

	
	public GooglePlayIncrementAchievement() {
		
	}
	
	@Override
	public String getName() {
		return "googlePlayIncrementAchievement";
	}

	@Override
	public int invoke(LuaState L) {
		
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		final DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "Invoking googlePlayIncrementAchievement");
		
		// Both the activity and a game helper must exist; otherwise the call only logs.
		if(activity != null && manager.gameHelper != null) {
			
			// The arguments are read outside the try, so a missing id or non-integer count throws
			// out of invoke instead of being logged.
			String id = L.checkString(1);
			
			int value = L.checkInteger(2);
			
			try {
				
				Games.Achievements.increment(manager.gameHelper.mGoogleApiClient, id, value);
			}
			
			catch(Exception e) {
				
				// Errors from the Games call are logged without their message and are not reported
				// to Lua.
				Log.d(manager.applicationTag, "Error while incrementing achievement");
			}
		}
		
		else {
			
			Log.d(manager.applicationTag, "Game Helper is not initialized");
		}
		
		return 0;
	}

}
