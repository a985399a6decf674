/*
 * Shows the loaded rewarded ad through the IronSourceManager created by initRewardedVideo, or
 * tells Lua through the saved callback that no video is ready. The readiness check and the show
 * both happen on the UI thread. The not-ready message is sent to the Corona runtime thread.
 */
package velmeren.plugin.GoogleServices;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;
import java.util.List;

import velmeren.plugin.Manager.CallbackManager;
import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class GoogleAdMobShowRewardVideo implements NamedJavaFunction {

	
	public GoogleAdMobShowRewardVideo() {
		
	}
	
	@Override
	public String getName() {
		return "showRewardedVideo";
	}

	@Override
	public int invoke(LuaState L) {
		
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		final DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "Invoking Ironsource showRewardedVideo");
		
		// The ad unit id is optional; a missing or non-string first argument passes null to
		// showRewardedAd.
		String adUnitId = null;
		
		if(L.isString(1))
		{
			adUnitId = L.checkString(1);
		}
		
		final String fadunitId = adUnitId;
		
		// Without init nothing is shown and no callback fires.
		if(manager.isManager != null)
		{

			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {

					if(manager.isManager.isLoaded()) {
						
						manager.isManager.showRewardedAd(fadunitId);
					} else {
						
						// Sends the same "isVideoReady", "false" message as isRewardedVideoReady,
						// so Lua can handle both cases with one code path.
						CoronaRuntimeTask task = new CoronaRuntimeTask()
						{
							@Override
							public void executeUsing(CoronaRuntime runtime)
							{
								List<String> msg = new ArrayList<String>();
								msg.add("isVideoReady");
								msg.add("false");
								CallbackManager.getInstance().CallToCallbackFunction(runtime.getLuaState(), DataManager.getInstance().adMobVideoCallbackRef, msg, true);
							}
						};
						
						activity.getRuntimeTaskDispatcher().send(task);
					}
				}
			});
		}
		
		return 0;
	}

}
