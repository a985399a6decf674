/*
 * Hides the status and navigation bars in sticky immersive mode when called from Lua, then toggles
 * the requested orientation away and back. The call returns to Lua at once with no values. The
 * flag change and the orientation toggle run later, when the posted Runnable runs on the UI
 * thread.
 */
package velmeren.plugin.Extra;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class SetSystemUiFullScreen implements NamedJavaFunction {
	
	
	public SetSystemUiFullScreen() {
		
	}
	
	
	@Override
	public String getName() {
		return "setSystemUiFullScreen";
	}

	@Override
	public int invoke(LuaState L) {

		Log.d(DataManager.getInstance().applicationTag, "Invoke SetSystemUiFullScreen");
		
		// Get Corona Activity reference
		final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		
		// With no activity there is no window to change, so the call does nothing and pushes
		// nothing.
		if(activity == null) {
			
			//Activity is null. It should not happen
			return 0;
		}
		
		// Window and orientation calls are made from the activity's UI thread, so the work is
		// posted there and not done on the Lua caller's thread.
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
			public void run() {
				Log.d(DataManager.getInstance().applicationTag, "Setting UI Flags to FULLSCREEN and HIDE_NAVIGATION");
				
				activity.getWindow().getDecorView().setSystemUiVisibility(
					    // Hide the nav bar and status bar
					    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					    | View.SYSTEM_UI_FLAG_FULLSCREEN
					    // Make navbar and statusbar temporarily shown when user swipes in from the edge of the display
					    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				
				//Applying anti orientation change fix.
				int screenOrientation = activity.getRequestedOrientation();
	            
	            //Check game orientation to reset screen orientation to it causing redraw
	            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
	            {	
	            	// Each branch first requests some other orientation and then the original one,
	            	// so the final request differs from the one just before it. Example: LANDSCAPE
	            	// goes to PORTRAIT, then back to LANDSCAPE.
	            	Log.d(DataManager.getInstance().applicationTag, "Requested orientation is REVERSE_LANDSCAPE");
	            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
	            }
	            else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
	            {
	            	Log.d(DataManager.getInstance().applicationTag, "Requested orientation is LANDSCAPE");
	            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
	            }
	            else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
	            {	
	            	Log.d(DataManager.getInstance().applicationTag, "Requested orientation is REVERSE_PORTRAIT");
	            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);	
	            }
	            else
	            {	         	
	            	// Every other requested value ends up as PORTRAIT after a brief LANDSCAPE
	            	// request. This includes PORTRAIT itself and modes such as unspecified or
	            	// sensor.
	            	Log.d(DataManager.getInstance().applicationTag, "Setting application to PORTRAIT mode");
	            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            }
			}
		});
		
		// No results are pushed, so Lua gets no confirmation that the flags or the orientation
		// were applied.
		return 0;
	}
	
}
