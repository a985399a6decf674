/*
 * Reports whether a rewarded video is loaded through the callback saved by initRewardedVideo, not
 * through a return value. The check runs on the UI thread. Its result is carried into a runtime
 * task, so the Lua callback runs on the Corona runtime thread with "isVideoReady" and "true" or
 * "false".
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

public class GoogleAdMobIsRewardVideoReady implements NamedJavaFunction {

	
	public GoogleAdMobIsRewardVideoReady() {
		
	}
	
	@Override
	public String getName() {
		return "isRewardedVideoReady";
	}

	@Override
	public int invoke(LuaState L)
	{
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		final DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "Invoking Applovin isRewardedVideoReady");
		
		// Before init the call does nothing, and Lua gets no callback at all.
		if(manager.isManager != null)
		{
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Read on the UI thread and captured as a final, so the later runtime task
					// reports the value seen at this moment.
					final boolean retval = manager.isManager.isLoaded();
					
					CoronaRuntimeTask task = new CoronaRuntimeTask()
					{
						@Override
						public void executeUsing(CoronaRuntime runtime)
						{
							List<String> msg = new ArrayList<String>();
							msg.add("isVideoReady");
							msg.add(retval ? "true" : "false");
							CallbackManager.getInstance().CallToCallbackFunction(runtime.getLuaState(), DataManager.getInstance().adMobVideoCallbackRef, msg, true);
						}
					};
					
					activity.getRuntimeTaskDispatcher().send(task);
				}
			});
		}

		return 0;
	}

}
