package com.ad.advungle;

import android.app.Activity;

import com.ad.AdApi;
import com.ad.Logger;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public class VungleMgr
{
	private static VungleMgr _instance = null;
	private String vungleAppId = "YOUR_VUNGLE_APP_ID"; //vungle app id
	private String vunglePlacementId = "YOUR_VUNGLE_PLACEMENT_ID"; //vungle视频 id
	private Activity mActivity = null;

	private VungleMgr(Activity con)
	{
		mActivity = con;
	}

	/**
	 * Keeps the activity from the first call; later arguments are ignored.
	 */
	public static VungleMgr getInstance(Activity con)
	{
		if(_instance == null)
		{
			_instance = new VungleMgr(con);
		}
		return _instance;
	}

	PlayAdCallback playAdCallback = new PlayAdCallback() {
		@Override
		public void onAdStart(String placementId) {
			Logger.i("Vungle onAdStart=" + placementId);
			if (AdApi.mCallback != null) {
				AdApi.mCallback.onRewardedVideoAdOpened();
			}
		}

		@Override
		public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
			Logger.i("Vungle onAdEnd=" + placementId + " completed=" + completed);
			// Only a play watched to its end is rewarded; every end reports a close, then the next
			// ad is requested.
			if (AdApi.mCallback != null) {
				if (completed) {
					AdApi.mCallback.onRewardedVideoAdRewarded(null);
				}
				AdApi.mCallback.onRewardedVideoAdClosed();
			}
			RequestVideo();
		}

		@Override
		public void onError(String placementId, Throwable throwable) {
			Logger.i("Vungle play onError=" + throwable.getMessage());
			// Reported as a show failure with code 0 and an empty message, as the other networks do.
			if (AdApi.mCallback != null) {
				AdApi.mCallback.onRewardedVideoAdShowFailed(new IronSourceError(0, ""));
			}
			RequestVideo();
		}
	};

	LoadAdCallback loadAdCallback = new LoadAdCallback() {
		@Override
		public void onAdLoad(String placementId) {
			Logger.d("Vungle onAdLoad=" + placementId);
			if (AdApi.mCallback != null) {
				AdApi.mCallback.onRewardedVideoAvailabilityChanged(true);
			}
		}

		@Override
		public void onError(String placementId, Throwable cause) {
			Logger.d("Vungle load onError=" + cause.getMessage());
			if (AdApi.mCallback != null) {
				AdApi.mCallback.onRewardedVideoAdShowFailed(new IronSourceError(0, ""));
			}
		}
	};

	//初始化 video
	public void InitVideo()
	{
		// The first ad is requested once the SDK reports that it is initialized.
		Vungle.init(vungleAppId, mActivity.getApplicationContext(), new InitCallback() {
			@Override
			public void onSuccess() {
				Logger.d("Vungle init onSuccess");
				RequestVideo();
			}

			@Override
			public void onError(Throwable throwable) {
				Logger.d("Vungle init onError=" + throwable.getMessage());
			}
		});
	}

	//显示video
	public void ShowVideo()
	{
		// Does nothing if no ad is loaded.
		if (CanPlay())
		{
			Vungle.playAd(vunglePlacementId, new AdConfig(), playAdCallback);
		}
	}

	private void RequestVideo()
	{
		Vungle.loadAd(vunglePlacementId, loadAdCallback);
	}

	public boolean CanPlay()
	{
		return Vungle.canPlayAd(vunglePlacementId);
	}

}
