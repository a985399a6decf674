/*
 * Unlocks the Google Play Games achievement whose id Lua passes as argument 1. It does nothing
 * when the activity or game helper is missing. The unlock is fire-and-forget: nothing is returned
 * to Lua, and an exception is only logged.
 */
package velmeren.plugin.GoogleServices;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.google.android.gms.games.Games;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class GooglePlayUnlockAchievement implements NamedJavaFunction {

	@Override
	public int invoke(LuaState L)
	{
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		DataManager data = DataManager.getInstance();
		Log.d(DataManager.applicationTag, "Invoking googlePlayUnlockAchievement");
		
		// With no helper the call is just logged, so Lua gets no signal that the unlock did not
		// happen.
		if( activity == null || data.gameHelper == null )
		{
			Log.d(DataManager.applicationTag, "Game Helper is not initialized");
			return 0;
		}
		
		String achievement = L.checkString(1);
		
		try 
		{  
			// Unlock achievement
			Games.Achievements.unlock(data.gameHelper.mGoogleApiClient, achievement);
		} 
		catch (Exception e) 
		{
			Log.d(DataManager.applicationTag, "Error while unlocking achievement");
		}
		
		return 0;
	}
	
	@Override
	public String getName()
	{
		// The name under which Lua calls this function.
		return "googlePlayUnlockAchievement";
	}

}
