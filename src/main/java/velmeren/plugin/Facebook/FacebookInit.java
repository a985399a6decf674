/*
 * Registered under the Lua name facebookInit but does no Facebook work. When the Corona activity
 * exists it only logs that the call is obsolete. On every path it ignores its arguments and
 * returns no values to Lua.
 */
package velmeren.plugin.Facebook;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class FacebookInit implements NamedJavaFunction {

	
	public FacebookInit() {
		
	}
	
	@Override
	public String getName() {
		return "facebookInit";
	}

	@Override
	public int invoke(LuaState L) {
		
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		
		if(activity == null) {
			
			return 0;
		}
		
		DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "Invoke FacebookInit - OBSOLETE");
		
		return 0;
	}

}
