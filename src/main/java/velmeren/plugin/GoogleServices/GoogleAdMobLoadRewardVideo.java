/*
 * Asks the IronSourceManager created by initRewardedVideo to load a rewarded ad for the given ad
 * unit id. The request is posted to the UI thread, and nothing is returned to Lua.
 */
package velmeren.plugin.GoogleServices;

import android.content.Context;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class GoogleAdMobLoadRewardVideo implements NamedJavaFunction {

	
	public GoogleAdMobLoadRewardVideo() {
		
	}
	
	@Override
	public String getName() {
		return "loadRewardedVideo";
	}

	@Override
	public int invoke(LuaState L) {
		
		final Context context = CoronaEnvironment.getApplicationContext();
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		
		final DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "Invoking Ironsource Load rewarded video");
		
		if(context == null) {
			
			Log.d(manager.applicationTag, "Ironsource: Error Activity not found");
			return 0;
		}
		
		// Before init the call only logs. No load is queued and the ad unit argument is not read.
		if(manager.isManager == null) {
			
			Log.d(manager.applicationTag, "Ironsource: Reward videos not Initialized");
		}
		
		else {
			
			Log.d(manager.applicationTag, "Ironsource: Starting to load new rewarded video");
			
			// Get ad unit id
			final String adunitId = L.checkString(1);
			
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					manager.isManager.loadRewardedAd(adunitId, activity);
				}
			});
		}

		return 0;
	}

}
