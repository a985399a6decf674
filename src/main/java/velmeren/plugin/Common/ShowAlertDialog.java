/*
 * Lua function showAlertDialog: it shows a plain Android alert with the message from argument 1
 * and the title from argument 2. The dialog is built and shown on the UI thread, and invoke
 * returns zero results to Lua. With no Corona activity, it returns before reading either argument.
 */
package velmeren.plugin.Common;

import android.app.AlertDialog;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class ShowAlertDialog implements NamedJavaFunction {
    @Override
    public String getName() {
        return "showAlertDialog";
    }
    
    @Override
    public int invoke(LuaState L) {
        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (activity == null)
            return 0;

        Log.d(DataManager.getInstance().applicationTag, "Deprecated - Invoke showAlertDialog");
                
        // Both arguments are read on the calling thread before anything is posted, so a non-string
        // argument raises a Lua error here and no dialog appears.
        String strMessage = L.checkString(1);
        String strTitle = L.checkString(2);
        
        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            public void run() {
                // No buttons are added, so the dialog offers no choice and closes only through the
                // usual cancel actions, such as the back key.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(strMessage).setTitle(strTitle);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        
        return 0;
    }
}
