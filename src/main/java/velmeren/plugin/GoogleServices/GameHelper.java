package velmeren.plugin.GoogleServices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs the player in to Google Play Games through a GoogleApiClient and tells its listener how
 * that went. A silent sign-in only connects; a sign-in that the player started also resolves a
 * failed connection, by starting the resolution screen under this helper's request code.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /** Client for the Games API, in the clients argument of the constructor. */
    public static final int CLIENT_GAMES = 0x01;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();

        void onDisconnected();
    }

    private static final String TAG = "GameHelper";

    private Activity mActivity;
    private final int mRequestedClients;
    private GameHelperListener mListener;
    private boolean mDebugLog = false;
    private int mRequestCode = 9001;
    private boolean mUserInitiatedSignIn = false;

    public GoogleApiClient mGoogleApiClient;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
        mRequestedClients = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    private void debugLog(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }

    /**
     * Builds the client for the requested APIs; call it once, before signing in.
     */
    public void setup(GameHelperListener listener) {
        mListener = listener;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
        if ((mRequestedClients & CLIENT_GAMES) != 0) {
            builder.addApi(Games.API);
        }
        mGoogleApiClient = builder.build();
    }

    /**
     * The request code under which the resolution screen is started and its result expected.
     */
    public void overrideRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    /**
     * Signs in silently: a failure is reported without showing the player anything.
     */
    public void onStart(Activity activity) {
        mActivity = activity;
        mUserInitiatedSignIn = false;
        debugLog("onStart: connecting");
        mGoogleApiClient.connect();
    }

    public void beginUserInitiatedSignIn() {
        mUserInitiatedSignIn = true;
        if (mGoogleApiClient.isConnected()) {
            debugLog("beginUserInitiatedSignIn: already connected");
            mListener.onSignInSucceeded();
            return;
        }
        debugLog("beginUserInitiatedSignIn: connecting");
        mGoogleApiClient.connect();
    }

    /**
     * Takes the result of the resolution screen: on RESULT_OK it connects again, otherwise the
     * sign-in has failed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode) {
            return;
        }
        debugLog("onActivityResult: resolution result " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            mGoogleApiClient.connect();
        } else {
            mListener.onSignInFailed();
        }
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public boolean isConnecting() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnecting();
    }

    /**
     * Signs the player out of Games and disconnects; the listener is not told.
     */
    public void signOut() {
        if (!mGoogleApiClient.isConnected()) {
            debugLog("signOut: was already disconnected");
            return;
        }
        Games.signOut(mGoogleApiClient);
        mGoogleApiClient.disconnect();
    }

    public void disconnect() {
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        mListener.onDisconnected();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("onConnected: signed in");
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        debugLog("onConnectionSuspended: " + cause + ", reconnecting");
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("onConnectionFailed: " + result.getErrorCode());
        if (mUserInitiatedSignIn && result.hasResolution()) {
            result.startResolutionForResult(mActivity, mRequestCode);
        } else {
            mListener.onSignInFailed();
        }
    }
}
