/*
 * Holds plugin state shared across classes in one eagerly created instance whose public fields
 * other code reads and writes directly, as IronSourceManager does with adMobVideoCallbackRef for
 * every ad event.
 */
package velmeren.plugin.Manager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import velmeren.plugin.GoogleServices.GameHelper;

public class DataManager {

    public static String applicationTag = "FSAdJavaWrapper";

    private static DataManager ourInstance = new DataManager();

    public static DataManager getInstance() {
        return ourInstance;
    }

    public boolean appsFlyerInitialized;
    public int adMobVideoCallbackRef;
    public ArrayList<String> adMobTestDevices;
    public IronSourceManager isManager;
    public int appsFlyerValidationRef;
    public GameHelper gameHelper;
    public boolean facebookInitalized;
    public boolean loggingEnabled;
    public int snapshotSaveRequest;
    public FirebaseAnalytics firebaseAnalytics;


    /**
     * Reference fields start at -1, the value SaveCallbackFunction returns for a non-function, so
     * -1 marks no callback stored.
     */
    private DataManager() {

        appsFlyerInitialized = false;
        adMobVideoCallbackRef = -1;
        adMobTestDevices = null;
        isManager = null;
        appsFlyerValidationRef = -1;
        gameHelper = null;
        facebookInitalized = false;
        loggingEnabled = false;
        firebaseAnalytics = null;
        snapshotSaveRequest = -1;
    }
}
