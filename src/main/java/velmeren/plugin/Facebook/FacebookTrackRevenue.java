/*
 * Registered as facebookTrackRevenue but records no revenue. Arguments from Lua are ignored, an
 * obsolete notice is logged when the activity exists, and no values are pushed back on any path.
 */
package velmeren.plugin.Facebook;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class FacebookTrackRevenue implements NamedJavaFunction {

	
	public FacebookTrackRevenue() {
		
	}
	
	@Override
	public String getName() {
		return "facebookTrackRevenue";
	}

	@Override
	public int invoke(LuaState L) {
		
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		
		if(activity == null) {
			
			return 0;
		}
		
		DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "Invoke FacebookTrackRevenue - OBSOLETE");
		
		return 0;
	}

}
