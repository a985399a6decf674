/*
 * Sets up rewarded video ads through one IronSourceManager kept in DataManager, which the load,
 * show, readiness and consent functions use later. The first call reads an app id, a Lua callback
 * and an optional settings string, then creates the manager and initializes it on the UI thread.
 * Later calls only log while the manager exists. Ad results reach Lua through the saved callback
 * reference, which runs on the Corona runtime thread.
 */
package velmeren.plugin.GoogleServices;

import android.content.Context;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import velmeren.plugin.Manager.CallbackManager;
import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.IronSourceManager;
import velmeren.plugin.Manager.Log;

public class GoogleAdMobInitRewardVideo implements NamedJavaFunction {

	private String prevVideoAdapter = null;
	/**
	 * Bound to the Lua state of the initializing call and handed to IronSourceManager, so events
	 * can be sent back into that runtime.
	 */
	private CoronaRuntimeTaskDispatcher mDispatcher;
	
	public GoogleAdMobInitRewardVideo() {
		
		 
	}
	
	/**
	 * Sends eventName to the saved rewarded-video callback as a one-item message list. The
	 * callback runs later on the Corona runtime thread, where the Lua state may be used.
	 */
	public static void SendEvent(final CoronaRuntimeTaskDispatcher dispatcher, final String eventName)
	{
		dispatcher.send(new CoronaRuntimeTask()
		{
			@Override
			public void executeUsing(CoronaRuntime runtime)
			{
				List<String> msg = new ArrayList<String>();
				msg.add(eventName);
				CallbackManager.getInstance().CallToCallbackFunction(runtime.getLuaState(), DataManager.getInstance().adMobVideoCallbackRef, msg, true);
			}
		});
	}
	
	@Override
	public String getName() {
		return "initRewardedVideo";
	}

	@Override
	public int invoke(LuaState L)
	{
		final Context context = CoronaEnvironment.getApplicationContext();
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		
		final DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "Invoking Ironsource Init rewarded video");
		
		// Both are needed: IronSourceManager takes the context and the activity, and the activity
		// runs the init on its UI thread.
		if(context == null || activity == null) {
			
			Log.d(manager.applicationTag, "Ironsource: Error Activity not found");
			return 0;
		}
		
		if(manager.isManager != null) {
			
			Log.d(manager.applicationTag, "Ironsource: Reward videos Already Initialized");
		}
		
		else {
			
			Log.d(manager.applicationTag, "Ironsource: Initilaizing rewarded videos");
			
			// Get Key appid
			final String appid = L.checkString(1);

			// Get callback
			manager.adMobVideoCallbackRef = CallbackManager.getInstance().SaveCallbackFunction(L, 2);
			
			mDispatcher = new CoronaRuntimeTaskDispatcher(L);
			
			String fparamsAux = null;
			
			// Argument 3 is optional. Anything that is not a string leaves the settings null, and
			// SetParams is skipped.
			if(L.isString(3))
			{
				fparamsAux = L.checkString(3);
			}
			
			final String fparams = fparamsAux;
			
			if(manager != null && activity != null)
			{
				// isManager is assigned here, before the UI task runs, so a second call made
				// meanwhile finds it set; and before SetParams, which writes consent through it,
				// so consent is applied before init.
				manager.isManager = new IronSourceManager(activity, context, mDispatcher);
				
				try {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try
							{
								if(fparams != null) {
									
									SetParams(fparams);
								}
								
								manager.isManager.init(appid);
							}
							catch(Exception e)
							{
								// Failures are only logged. isManager is cleared, so that a later
								// call initializes again.
								manager.isManager = null;
								Log.e("Thread Exception", "Error while trying to initialize Applovin inside UI Thread.");
								Log.e("Thread Exception", "UI Thread probably died: " + e.getMessage());
							}
						}
					});
				}
				catch(Exception e)
				{
					// Only a failure to post the task lands here. isManager stays set, so later
					// calls treat the ads as initialized.
					Log.e("Exception", "Exception while setting Ironsource to work " + e.getMessage());
				}
			}
		}

		return 0;
	}
	
	// Parses "key:value,key:value" settings
	private void SetParams(String params)
	{
		
		// Example: "GDPRConsent:0,foo:bar" maps GDPRConsent to "0" and foo to "bar", which leads
		// to setHasUserConsent(true). A value of 1 gives false.
		Map<String, Object> settings = new HashMap<String, Object>();
		
		// A string with no colon at all leaves the map empty and changes nothing.
		if(params.contains(":")) {
			
			String[] singleSettings = params.split(",");
			
			if(singleSettings.length > 0) {
				
				for(String singleSetting : singleSettings) {
				
					// A segment without a colon leaves one element here, so reading index 1
					// throws. The UI task's catch then clears isManager, and a non-numeric consent
					// value fails the same way.
					String[] keyValuePair = singleSetting.split(":");
					
					settings.put(keyValuePair[0], keyValuePair[1]);
				}
			}
		}

		if(settings.containsKey("GDPRConsent")) {
			
			int consent = Integer.parseInt(settings.get("GDPRConsent").toString());
			// Runs on the UI thread before init and relies on isManager having been assigned in
			// invoke.
			DataManager.getInstance().isManager.setHasUserConsent(consent == 0);
		}
	}

}
