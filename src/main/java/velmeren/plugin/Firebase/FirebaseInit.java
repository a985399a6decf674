/*
 * Creates the shared FirebaseAnalytics instance from the Corona activity and stores it in
 * DataManager, where firebaseTrackEvent reads it. Until this has run, tracking calls return false.
 */
package velmeren.plugin.Firebase;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class FirebaseInit implements NamedJavaFunction {

	
	public FirebaseInit() {
		
	}
	
	@Override
	public String getName() {
		return "firebaseInit";
	}

	@Override
	public int invoke(LuaState L) {
		
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		
		if(activity == null) {
			
			return 0;
		}
		
		DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "Invoke firebaseInit");
		
		// Only the first call with an activity creates the instance; repeated calls keep the
		// existing one and just log.
		if(manager.firebaseAnalytics == null) {
			
			Log.d(manager.applicationTag, "Initializing firebase");
			manager.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		}
		
		else {
			
			Log.d(manager.applicationTag, "Firebase was already initialized");
		}
		
		// No values are returned to Lua, whether or not an instance was created.
		return 0;
	}

}
