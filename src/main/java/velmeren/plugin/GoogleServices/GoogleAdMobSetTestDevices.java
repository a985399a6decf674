/*
 * Stores every argument as a test device string in DataManager, replacing any earlier list.
 */
package velmeren.plugin.GoogleServices;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class GoogleAdMobSetTestDevices implements NamedJavaFunction {

	
	public GoogleAdMobSetTestDevices() {
		
	}
	
	@Override
	public String getName() {
		return "setTestDevices";
	}

	@Override
	public int invoke(LuaState L) {
		
		DataManager manager = DataManager.getInstance();
		
		Log.d(manager.applicationTag, "AdMob - setTestDevices");

		int nargs = L.getTop();
		
		// A new list is built on each call, so calling with zero arguments leaves the stored list
		// empty.
		manager.adMobTestDevices = new ArrayList<String>();
		
		for(int i = 0; i < nargs; i++)
		{
			// Lua arguments start at 1, hence i+1. A non-string argument throws, leaving the list
			// only partly filled.
			String testDevice = L.checkString(i+1);
			
			manager.adMobTestDevices.add(testDevice);
		}

		return 0;
	}

}
