/*
 * Bridges rewarded-video ads to Lua: it starts the ad SDK with itself as RewardedVideoListener,
 * shows videos through AdApi, and forwards IronSource consent and lifecycle calls. Listener
 * callbacks become events sent to the Lua function whose key is held in
 * DataManager.adMobVideoCallbackRef, so that key should be saved before ads start. Every event
 * carries its name, and those sent by sendEvent also carry the current rewarded-video availability
 * as "true" or "false".
 */
package velmeren.plugin.Manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ad.AdApi;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

public class IronSourceManager implements RewardedVideoListener{

    /**
     * Captured at construction; every event is queued through it, so Lua sees events on the Corona
     * runtime thread rather than on the thread that raised them.
     */
    private CoronaRuntimeTaskDispatcher mDispatcher;
    private Activity mActivity;
    private Context mContext;

    public IronSourceManager(Activity activity, Context context, CoronaRuntimeTaskDispatcher dispatcher){
        mActivity = activity;
        mContext = context;
        mDispatcher = dispatcher;
    }

    public void loadRewardedAd(final String userID, Activity activity){

    }

    public boolean isLoaded(){
        return true;
    }

    public void showRewardedAd(String userID){
        AdApi.showVideo();
    }

    public void setHasUserConsent(boolean consent )
    {
        IronSource.setConsent(consent);
    }

    public void ValidateIntegration(){
        IntegrationHelper.validateIntegration(mActivity);
    }

    /**
     * ironSourceInitialized is sent right after starting the SDK, without waiting for any SDK
     * result.
     */
    public void init(String appKey){
        AdApi.initAd( mActivity,this);
        sendEvent(mDispatcher, "ironSourceInitialized" );
    }

    public void onResume(Activity activity)
    {
        IronSource.onResume(activity);
    }
    public void onPause(Activity activity)
    {
        IronSource.onPause(activity);
    }


    /**
     * Availability is read when the task runs, not when the event is raised; the key is kept
     * because the same Lua function must receive every later ad event.
     */
    private static void sendEvent(CoronaRuntimeTaskDispatcher dispatcher,
                                  final String eventName )
    {
        dispatcher.send( new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {

                List<String> params = new ArrayList<String>();

                params.add(eventName);
                params.add(IronSource.isRewardedVideoAvailable() ? "true" : "false");
                // This queues a further task, so the Lua function runs after this task has
                // finished.
                CallbackManager.getInstance().CallToCallbackFunction(runtime.getLuaState(), DataManager.getInstance().adMobVideoCallbackRef, params, true);

            }
        } );
    }


    /**
     * Same path as sendEvent but with the event name as the only argument, used for the close and
     * reward events.
     */
    private static void sendEventWithAdapter(CoronaRuntimeTaskDispatcher dispatcher,
                                             final String eventName)
    {
        dispatcher.send( new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {

                List<String> params = new ArrayList<String>();


                params.add( eventName );

                CallbackManager.getInstance().CallToCallbackFunction(runtime.getLuaState(), DataManager.getInstance().adMobVideoCallbackRef, params,true);

            }
        } );
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
    }

    // event for closed ad
    @Override
    public void onRewardedVideoAdClosed() {
        sendEventWithAdapter(mDispatcher, "onRewardedVideoAdClosed" );
    }

    // avaliable ad to play
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean isAvailable) {
        // Both outcomes go to Lua, under different names; the availability argument is read afresh
        // when the task runs rather than taken from isAvailable.
        if(isAvailable)
        {
            Log.d(DataManager.applicationTag, "Rewarded video ad loaded");
            sendEvent(mDispatcher, "onRewardedVideoAdLoaded" );
        } else {
            sendEvent(mDispatcher, "isVideoReady" );
        }
    }

    @Override
    public void onRewardedVideoAdEnded() {
    }

    // play ad program is started
    @Override
    public void onRewardedVideoAdStarted() {
        Log.d(DataManager.applicationTag, "Rewarded video started");
        sendEvent(mDispatcher, "onRewardedVideoStarted" );
    }

    // open ad
    @Override
    public void onRewardedVideoAdOpened() {
    }

    // event for display rewarded
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d(DataManager.applicationTag, "Reward based video ad rewarded");
        sendEventWithAdapter(mDispatcher, "onRewarded" );
    }

    // event for ad failed to display
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {

        // The error text is only logged; Lua receives just the event name and availability.
        Log.d(DataManager.applicationTag, "Display rewarded ad failed " + error.getErrorMessage());
        sendEvent(mDispatcher,"onRewardedVideoAdFailedToDisplay" );
    }
}
