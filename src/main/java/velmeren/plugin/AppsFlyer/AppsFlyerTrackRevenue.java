/*
 * Reports a purchase to the AppsFlyer SDK from Lua, with a currency, a price and a content id at
 * arguments 1 to 3. When arguments 4 to 6 are all strings, they are read as public key, receipt
 * signature and purchase data, and the purchase goes through validateAndTrackInAppPurchase.
 * Otherwise an af_purchase event is sent directly, and the validation callback saved in
 * DataManager, if any, is told "success" at once. Nothing is sent unless DataManager's
 * appsFlyerInitialized flag is set.
 */
package velmeren.plugin.AppsFlyer;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import velmeren.plugin.Manager.CallbackManager;
import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class AppsFlyerTrackRevenue implements NamedJavaFunction {
    @Override
    public String getName() {
        return "appsFlyerTrackRevenue";
    }
    
    /**
     * Returns 0 on every path. A failed argument check is caught and printed rather than raised in
     * Lua.
     */
    @Override
    public int invoke(LuaState L) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (activity == null)
            return 0;
        
        Log.d(DataManager.getInstance().applicationTag, "Invoke appsFlyerTrackRevenue");
        
        try {
            String currency = L.checkString(1);
            // checkNumber yields a double, so a Lua integer such as 5 arrives as 5.0.
            double price = L.checkNumber(2);
            String contentID = L.checkString(3);
            
            boolean androidIapData = false;
            String receipt_signature = "";
            String iap_data = "";
            String public_key = "";
            
            // All three must be strings. If any one is missing or of another type, none is read
            // and the plain event path is taken.
            if (L.isString(4) && L.isString(5) && L.isString(6)) {
                androidIapData = true;
                public_key = L.checkString(4);
                receipt_signature = L.checkString(5);
                iap_data = L.checkString(6);
            }

            // The price is sent as the plain decimal text of the Lua number, so 10000000 stays
            // "10000000" and no digits are lost.
            String convertedPrice = BigDecimal.valueOf(price).toPlainString();
            
            if (DataManager.getInstance().appsFlyerInitialized) {
                if (androidIapData) {
                    Map<String, String> extraEventValues = new HashMap<String, String>();
                    // The converted price text is sent both as the price argument and under
                    // af_price in the extra values.
                    extraEventValues.put("af_price", convertedPrice);
                    
                    AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(
                            activity,
                            public_key, // public key
                            receipt_signature,
                            iap_data,
                            convertedPrice, // price
                            currency, // currency
                            extraEventValues);
                }
                else {
                    Map<String, Object> eventValues = new HashMap<String, Object>();

                    // On this path the revenue is the raw double rather than the converted text,
                    // and the content id is included, which the validated path does not send.
                    eventValues.put("af_revenue", price);
                    eventValues.put("af_content_id", contentID);
                    eventValues.put("af_currency", currency);

                    AppsFlyerLib.getInstance().trackEvent(activity, "af_purchase", eventValues);
                    
                    // Nothing is validated on this path, so the saved callback is told "success"
                    // straight away. The key is set only by AppsFlyerInit when its argument 3 was
                    // a function.
                    if (DataManager.getInstance().appsFlyerValidationRef != -1) {
                        List<String> names = new ArrayList<String>();
                        names.add("success");
                        
                        CallbackManager.getInstance().CallToCallbackFunction(L, DataManager.getInstance().appsFlyerValidationRef, names, true);
                    }
                }
            }
            else {
                Log.d(DataManager.getInstance().applicationTag, "Appsflyer is not initialized, please call AppsFlyerInit before calling TrackRevenue");
            }
        } catch (Exception ex) {
            ex.printStackTrace(); 
        }
        
        return 0;
    }
}
