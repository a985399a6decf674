/*
 * Sends a named event to the AppsFlyer SDK from Lua, with the event name at argument 1 and a
 * packed string of key-value pairs at argument 2. invoke splits the pairs into a map and types
 * each value through isInt and then isDouble. The map is sent only when AppsFlyerInit has set
 * DataManager's appsFlyerInitialized flag; otherwise the call just logs.
 */
package velmeren.plugin.AppsFlyer;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.HashMap;
import java.util.Map;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.Manager.Log;

public class AppsFlyerTrackEvent implements NamedJavaFunction {
    @Override
    public String getName() {
        return "appsFlyerTrackEvent";
    }
    
    /**
     * Returns 0 on every path. A non-string argument throws from checkString and is caught and
     * printed, so Lua sees no error.
     */
    @Override
    public int invoke(LuaState L) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (activity == null)
            return 0;
        
        Log.d(DataManager.getInstance().applicationTag, "Invoke appsFlyerTrackEvent");
        
        try {
            String eventName = L.checkString(1);
            String values = L.checkString(2);
            // A repeated key keeps only its last value because put replaces the earlier entry, so
            // "a:1,a:2" sends a=2.
            Map<String, Object> eventValues = new HashMap<String, Object>();

            // Values arrive as "key:value,key:value"
            String[] keyValueArray = values.split(",");
            for (String keyValue : keyValueArray) {
                // A pair without ':', and so an empty values string, is skipped and the event is
                // still sent. A value keeps any ':' of its own, as in "time:12:30".
                String[] tokens = keyValue.split(":", 2);
                if (tokens.length < 2)
                    continue;
                String key = tokens[0];
                String value = tokens[1];
                // Int is tried first, so "qty:3" is stored as the Integer 3 and "price:2.5" as the
                // Double 2.5.
                if (isInt(value)) {
                    eventValues.put(key, Integer.parseInt(value));
                } else if(isDouble(value)) {
                    eventValues.put(key, Double.parseDouble(value));
                } else {
                    eventValues.put(key, value);
                }
            }

            // Parsing happens before this check, so a call made before initialization still reads
            // its arguments but sends nothing.
            if (DataManager.getInstance().appsFlyerInitialized) {
                Log.d(DataManager.applicationTag, "Tracking event: " + eventName + " with values: " + eventValues.toString());
                AppsFlyerLib.getInstance().trackEvent(activity, eventName, eventValues);
            }
            else {
                Log.d(DataManager.applicationTag, "Appsflyer is not initialized, please call appsFlyerTrackEvent before calling TrackRevenue");
            }
        } catch (Exception ex) {
            ex.printStackTrace(); 
        }
        
        return 0;
    }

    /**
     * Accepts anything Double.parseDouble does, including "1e3" or "NaN", and such values are
     * stored as Double.
     */
    private static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Values beyond the int range, such as "3000000000", fail here and fall through to isDouble,
     * so they are sent as a Double.
     */
    private static boolean isInt(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }
}
