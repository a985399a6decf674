/*
 * Passes a non-personalized-ads flag from Lua to the IronSourceManager as a user consent value.
 */
package velmeren.plugin.GoogleServices;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class GooglePlayAdMobSetGDPRnpa implements NamedJavaFunction {

	
	public GooglePlayAdMobSetGDPRnpa() {
		
	}
	
	@Override
	public String getName() {
		return "setGDPRnpa";
	}

	@Override
	public int invoke(LuaState L) {
		
		DataManager manager = DataManager.getInstance();
		
		// toInteger yields 0 for a value that is not a number, and 0 counts as consent.
		int npa = L.toInteger(1);
		
		Log.d(manager.applicationTag, "Ironsource - setGDPRnpa: Setting npa to " + npa);
		
		// The value is not stored for later, so a call before initRewardedVideo has no effect.
		// Consent before init can be given with that call's GDPRConsent setting.
		if(manager.isManager != null) {
			
			// Consent is given only when non-personalized ads are not requested
			manager.isManager.setHasUserConsent(npa == 0);
		}
		
		else {
			
			Log.d(manager.applicationTag, "Ironsource - setGDPRnpa: Error Ironsource is not initialized");
		}

		return 0;
	}

}
