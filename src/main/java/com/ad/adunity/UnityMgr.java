/*
 * Wraps Unity Ads: InitVideo starts the SDK with a listener that forwards start, ready, finish and
 * error events to AdApi.mCallback. CanPlay and ShowVideo check and show the "rewardedVideo"
 * placement. Like the other managers, it is a singleton that keeps the first Activity passed to
 * it.
 */
package com.ad.adunity;

import android.app.Activity;

import com.ad.AdApi;
import com.ad.Logger;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityMgr
{
	private static UnityMgr Manager = null;
	private Activity mActivity = null;
	
	private UnityMgr(Activity con)
	{
		mActivity = con;
	}
	
	public static UnityMgr getInstance(Activity con) 
	{
		if (Manager == null)
		{
			Manager = new UnityMgr(con);
		}
		return Manager;
	}





	//初始化 video
	public void InitVideo() {


		// The ready event reports availability for any placement, even though ShowVideo uses only
		// "rewardedVideo".
		UnityAds.initialize(mActivity, "YOUR_UNITY_GAME_ID", new IUnityAdsListener() {
			@Override
			public void onUnityAdsStart(String placementId) {

				Logger.i("Unity onUnityAdsStart="+placementId);
				if (AdApi.mCallback != null) {
					AdApi.mCallback.onRewardedVideoAdOpened();
				}
			}

			@Override
			public void onUnityAdsReady(String placementId) {

				Logger.i("Unity onUnityAdsReady="+placementId);

				if (AdApi.mCallback != null) {
					AdApi.mCallback.onRewardedVideoAvailabilityChanged(true);
				}

			}

			@Override
			public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
				Logger.i("Unity onUnityAdsFinish="+finishState);
				// Skipped and errored plays both report a close without a reward. A completed play
				// reports the reward, then the close.
				switch (finishState){
					case SKIPPED:
						if(AdApi.mCallback != null)
							AdApi.mCallback.onRewardedVideoAdClosed();

						break;
					case ERROR:
						if(AdApi.mCallback != null)
							AdApi.mCallback.onRewardedVideoAdClosed();
						break;

					case COMPLETED:
						if(AdApi.mCallback != null){
							AdApi.mCallback.onRewardedVideoAdRewarded(null);
							AdApi.mCallback.onRewardedVideoAdClosed();
						}


						break;

				}
			}

			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

				Logger.i("Unity onUnityAdsError="+message+"errorCode :"+message);

				if (AdApi.mCallback != null) {
					// Every Unity error is reported as a show failure with code 0 and an empty
					// message.
					AdApi.mCallback.onRewardedVideoAdShowFailed(new IronSourceError(0,""));
				}

			}
		});



	}

	//显示video
	public void ShowVideo() {
		// When the placement is not ready, nothing plays and no callback fires.
		if (UnityAds.isReady("rewardedVideo"))
			UnityAds.show(mActivity, "rewardedVideo");
	}

	public boolean CanPlay()
	{
		return UnityAds.isReady("rewardedVideo");
	}



}
