/*
 * Lets Lua start the AppsFlyer SDK with a developer key at argument 1, a conversion callback at
 * argument 2 and an optional purchase-validation callback at argument 3. Setup runs only while
 * DataManager's appsFlyerInitialized flag is false. The first such call sets the flag, saves the
 * callbacks through CallbackManager, builds a conversion listener and a validator listener, and
 * then starts the SDK on the UI thread. Later calls only log. Both listeners report to Lua by
 * passing a list of strings to CallToCallbackFunction. The validation key is also stored in
 * DataManager so the revenue function can reach the same callback.
 */
package velmeren.plugin.AppsFlyer;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import velmeren.plugin.Manager.CallbackManager;
import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class AppsFlyerInit implements NamedJavaFunction {
    @Override
    public String getName() {
        return "appsFlyerInit";
    }
    
    /**
     * Returns 0 on every path, so Lua gets no result here. Outcomes arrive later through the saved
     * callbacks.
     */
    @Override
    public int invoke(LuaState L) {
        // Without an activity the call returns before any argument is read, so the flag stays
        // unset and a later call can still initialize.
        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (activity == null)
            return 0;
        
        Log.d(DataManager.getInstance().applicationTag, "Invoke AppsFlyerInit");
        
        try {
            // checkString throws when argument 1 is not a string. The catch below then prints it,
            // and the flag is still false.
            final String devKey = L.checkString(1);
            
            if (!DataManager.getInstance().appsFlyerInitialized) {
                Log.d(DataManager.getInstance().applicationTag, "AppsFlyerInit creating new instance for AppFlyer");
                // The flag is set before the callbacks are saved and the SDK is started. If any
                // later step throws, every further call still sees the SDK as initialized and
                // skips setup.
                DataManager.getInstance().appsFlyerInitialized = true;
                
                // Argument 2 is saved whatever it is, and refKey is the key every conversion event
                // uses to call back into Lua.
                final int refKey = CallbackManager.getInstance().SaveCallbackFunction(L, 2);
                
                // The list is shared by all four conversion callbacks. Index 0 stays "AppsFlyer"
                // and index 1 is overwritten with the event kind before each call, for example
                // ["AppsFlyer", "conversionfailure"].
                final List<String> names = new ArrayList<String>();
                names.add("AppsFlyer");
                names.add("");

                // -1 stands for no validation callback, and the validator listener checks for it
                // before calling into Lua.
                int validationRef = -1;
                if (L.isFunction(3)) {
                    validationRef = CallbackManager.getInstance().SaveCallbackFunction(L, 3);
                    DataManager.getInstance().appsFlyerValidationRef = validationRef;
                }

                // A final copy is needed so the anonymous validator listener can capture it.
                final int validationRefKey = validationRef;
                // Each override passes only the event kind to Lua. The conversion data maps and
                // error messages are not forwarded.
                AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener(){

                    @Override
                    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                        Log.d(DataManager.getInstance().applicationTag, "onInstallConversionDataLoaded");

                        names.set(1, "dataloaded");
                        CallbackManager.getInstance().CallToCallbackFunction(L, refKey, names, true);
                    }

                    @Override
                    public void onInstallConversionFailure(String errorMessage) {
                        Log.d(DataManager.getInstance().applicationTag, "onInstallConversionFailure");

                        names.set(1, "conversionfailure");
                        CallbackManager.getInstance().CallToCallbackFunction(L, refKey, names, true);
                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> conversionData) {
                        Log.d(DataManager.getInstance().applicationTag, "onAppOpenAttribution");

                        names.set(1, "openattribution");
                        CallbackManager.getInstance().CallToCallbackFunction(L, refKey, names, true);

                    }

                    @Override
                    public void onAttributionFailure(String errorMessage) {
                        Log.d(DataManager.getInstance().applicationTag, "onAttributionFailure");

                        names.set(1, "attributionfailure");
                        CallbackManager.getInstance().CallToCallbackFunction(L, refKey, names, true);
                    }
                };
                
                // Each call builds a fresh one-item list, "success" or "failed". Nothing reaches
                // Lua when no function was given at argument 3, and the failure message only goes
                // to the log.
                AppsFlyerInAppPurchaseValidatorListener validatorListener = new AppsFlyerInAppPurchaseValidatorListener(){
                    @Override
                    public void onValidateInApp() {
                        Log.d(DataManager.applicationTag, "onIapSuccess");

                        if (validationRefKey != -1) {
                            List<String> names = new ArrayList<String>();
                            names.add("success");
                            
                            CallbackManager.getInstance().CallToCallbackFunction(L, validationRefKey, names, true);
                        }
                    }

                    @Override
                    public void onValidateInAppFailure(String errorMessage) {
                        Log.d(DataManager.applicationTag, "onIapFailed - Message from Appsflyer: " + errorMessage);

                        if (validationRefKey != -1) {
                            List<String> names = new ArrayList<String>();
                            names.add("failed");
                            
                            CallbackManager.getInstance().CallToCallbackFunction(L, validationRefKey, names, true);
                        }
                    }
                };
                
                // Initialise and start the SDK on the UI thread
                CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
                    // Posted to the UI thread, so these SDK calls may run after invoke has already
                    // returned to Lua.
                    @Override
                    public void run() {
                        AppsFlyerLib.getInstance().init(devKey, conversionListener, activity.getApplicationContext());
                        AppsFlyerLib.getInstance().registerValidatorListener(activity, validatorListener);
                        AppsFlyerLib.getInstance().startTracking(activity.getApplication());
                        AppsFlyerLib.getInstance().setDebugLog(false);
                    }
                });
            }
            else {
                Log.d(DataManager.getInstance().applicationTag, "AppsFlyerInit Appsflyer was already initialized");
            }
        } catch (Exception ex) {
            // Any failure, such as a bad argument, is only printed. Lua sees neither an error nor
            // a result.
            ex.printStackTrace(); 
        }
        
        return 0;
    }
}
