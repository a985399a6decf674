/*
 * Asks the stored ironSource manager to validate its integration when Lua calls
 * validateIntegration. If no manager exists, it only logs an error, and it returns no values to
 * Lua.
 */
package velmeren.plugin.GoogleServices;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class IronSourceValidateIntegration implements NamedJavaFunction {

	@Override
	public int invoke(LuaState L)
	{
		DataManager data = DataManager.getInstance();
		Log.d(DataManager.applicationTag, "Ironsource - validateIntegration");
		
		// isManager is null until ironSource has been initialized.
		if( data.isManager != null )
		{
			data.isManager.ValidateIntegration();
		}
		else
		{
			Log.d(DataManager.applicationTag, "Ironsource - validateIntegration: Error Ironsource is not initialized");
		}
		
		return 0;
	}
	
	@Override
	public String getName()
	{
		return "validateIntegration";
	}

}
