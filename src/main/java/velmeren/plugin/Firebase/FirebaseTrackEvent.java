/*
 * Logs an analytics event through the FirebaseAnalytics instance stored by firebaseInit. It takes
 * an event name followed by string key/value pairs. Lua gets back one boolean, which is true only
 * when the event was handed to logEvent.
 */
package velmeren.plugin.Firebase;

import android.os.Bundle;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class FirebaseTrackEvent implements NamedJavaFunction {

	
	public FirebaseTrackEvent() {
		
	}
	
	@Override
	public String getName() {
		return "firebaseTrackEvent";
	}

	@Override
	public int invoke(LuaState L) {
		
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		
		if(activity == null) {
			
			L.pushBoolean(false);
			return 1;
		}
		
		DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "Invoke firebaseTrackEvent");
		
		try {
		
			if(DataManager.getInstance().firebaseAnalytics == null) {
				
				Log.w(DataManager.getInstance().applicationTag, "Firebase not initialized");
				L.pushBoolean(false);
				return 1;
			}
			
			// Example: ("level_up", "level", "5") gives nargs 3, passes the odd check, and the
			// loop puts level=5 into the bundle. ("level_up", "level") gives 2 and is rejected.
			final int nargs = L.getTop();
			
			// A missing or non-string argument makes checkString throw, and the catch below turns
			// that into false.
			final String eventName = L.checkString(1);
			
			// Event name followed by key/value pairs
			if(nargs % 2 == 0) {
				
				Log.e(manager.applicationTag, "Invalid number of arguments");
				throw new Exception("Invalid number of arguments");
			}
			
			final Bundle finalBundle = new Bundle();
					
			// i steps from pair to pair. Because nargs is odd, i+1 never goes past the last
			// argument. A call with only a name sends an empty bundle.
			for(int i = 2; i < nargs; i+=2) {
				
				finalBundle.putString(L.checkString(i), L.checkString(i+1));
			}
			DataManager.getInstance().firebaseAnalytics.logEvent(eventName, finalBundle);
		} 
		
		catch (Exception e) {

			e.printStackTrace();
			L.pushBoolean(false);
			return 1;
		}
		
		L.pushBoolean(true);
		return 1;
	}

}
