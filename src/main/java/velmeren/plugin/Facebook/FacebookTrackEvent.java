/*
 * Registered as facebookTrackEvent but tracks nothing. Any event arguments are ignored, and when
 * the activity exists the call only logs that it is obsolete. Lua receives no values back in any
 * case.
 */
package velmeren.plugin.Facebook;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class FacebookTrackEvent implements NamedJavaFunction {

	
	public FacebookTrackEvent() {
		
	}
	
	@Override
	public String getName() {
		return "facebookTrackEvent";
	}

	@Override
	public int invoke(LuaState L) {
		
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		
		if(activity == null) {
			
			return 0;
		}
		
		DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "Invoke FacebookTrackEvent - OBSOLETE");
		
		return 0;
	}

}
