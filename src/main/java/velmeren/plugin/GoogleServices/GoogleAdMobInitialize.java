/*
 * Registered as adMobInitialize but performs no setup. When the Corona activity exists it logs a
 * deprecation warning, and on every path it returns no values. Rewarded video setup is handled by
 * initRewardedVideo instead.
 */
package velmeren.plugin.GoogleServices;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class GoogleAdMobInitialize implements NamedJavaFunction {

	
	public GoogleAdMobInitialize() {
		
	}
	
	@Override
	public String getName() {
		return "adMobInitialize";
	}

	@Override
	public int invoke(LuaState L) {
		
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		
		if(activity == null) {
			
			return 0;
		}
		
		Log.w(DataManager.getInstance().applicationTag, "Deprecated - Invoke adMobInitialize - OBSOLETE");
		
		return 0;
	}

}
