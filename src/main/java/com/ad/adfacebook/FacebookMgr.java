/*
 * Manages one Facebook rewarded video ad. InitVideo creates and loads the ad, CanPlay and
 * ShowVideo check and play it, and the listener forwards its events to AdApi.mCallback. A
 * main-looper Handler reloads the ad through RequestVideo, which destroys the previous ad object
 * first. A reload happens each time the ad is closed, and one minute after the listed load errors.
 */
package com.ad.adfacebook;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ad.AdApi;
import com.ad.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class FacebookMgr {


	/**
	 * Singleton: the first getInstance call fixes the Activity, and later calls ignore their
	 * argument.
	 */
	private static FacebookMgr _instance = null;
	private RewardedVideoAd rewardedVideoAd;
	private String fbVideoId = "YOUR_FACEBOOK_PLACEMENT_ID"; //fb视频 id
	private Activity mActivity = null; 

	private final static int MSG_LOAD_VIDEO = 4;
	
	private FacebookMgr(Activity con) 
	{
		mActivity = con;
	}
	
	public static FacebookMgr getInstance(Activity con)
	{
		if(_instance == null)
		{
			_instance = new FacebookMgr(con);
		}
		return _instance;
	}



	/**
	 * Every ad object created here shares this one listener, so reloaded ads report their events
	 * the same way.
	 */
	RewardedVideoAdListener videoAdListener = new RewardedVideoAdListener() {
		 @Override
		 public void onError(Ad ad,AdError adError) {
			 Logger.d("onError:" + adError.getErrorMessage());
			 // Retry loading after a minute for these error codes
			 if (adError.getErrorCode() == 1002 ||
					 adError.getErrorCode() == 1000 ||
					 adError.getErrorCode() == 1001 ||
					 adError.getErrorCode() == 2000 ||
					 adError.getErrorCode() == 2001) {
				 // Schedules a reload after 60000 ms, but only for these codes. Other codes leave
				 // the ad unloaded, and CanPlay stays false.
				 GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO, 60000);
			 }
			 if (AdApi.mCallback != null) {
				 // Every error, including a load error, is reported as a show failure with code 0
				 // and an empty message.
				 AdApi.mCallback.onRewardedVideoAdShowFailed(new IronSourceError(0,""));
			 }
		 }

		 @Override
		 public void onAdLoaded(Ad ad) {
			 // Ad is loaded and ready to be displayed
			 Logger.d("onAdLoaded:" + ad.getPlacementId());
			 if (AdApi.mCallback != null) {
				 AdApi.mCallback.onRewardedVideoAvailabilityChanged(true);
			 }
		 }

		 @Override
		 public void onAdClicked(Ad ad) {
			 Logger.d("onAdClicked:" + ad.getPlacementId());
			 if (AdApi.mCallback != null) {
				 AdApi.mCallback.onRewardedVideoAdClicked(null);
			 }
		 }

		 @Override
		 public void onLoggingImpression(Ad ad) {
			 Logger.d("onInterstitialDisplayed:" + ad.getPlacementId());
			 if (AdApi.mCallback != null) {
				 // The impression event is what reports the ad as opened.
				 AdApi.mCallback.onRewardedVideoAdOpened();
			 }
		 }

		 @Override
		 public void onRewardedVideoCompleted() {
			 // Called when the user should be rewarded.
			 if (AdApi.mCallback != null) {
				 AdApi.mCallback.onRewardedVideoAdRewarded(null);
			 }
		 }

		 @Override
		 public void onRewardedVideoClosed() {
			 // The Rewarded Video ad was closed; request a new one.
			 GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
			 if (AdApi.mCallback != null) {
				 AdApi.mCallback.onRewardedVideoAdClosed();
			 }
		 }
 	 };

	//初始化 video
	public void InitVideo()
	{
		// AdApi calls this once. Later reloads go through RequestVideo, which also destroys the
		// old ad.
		rewardedVideoAd = new RewardedVideoAd(mActivity, fbVideoId);
		rewardedVideoAd.setAdListener(videoAdListener);
		rewardedVideoAd.loadAd();
	}
	
	
	//显示video
	public void ShowVideo()
	{
		// Does nothing if the ad is absent or not yet loaded. Exceptions from show are logged
		// rather than thrown.
		if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded())
		{
			try {
				rewardedVideoAd.show();
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}
	}
	
	
	private void RequestVideo()
	{
		if(rewardedVideoAd != null)
		{
			// The old ad is destroyed before a new one replaces it.
			rewardedVideoAd.destroy();
			rewardedVideoAd = null;
		}
		rewardedVideoAd = new RewardedVideoAd(mActivity, fbVideoId);
		rewardedVideoAd.setAdListener(videoAdListener);
		rewardedVideoAd.loadAd();
	}
	
	private Handler mHandler = null;
	private Handler GetHandler()
	{
		if(mHandler == null)
		{
			mHandler = new Handler(Looper.getMainLooper()) 
			{
				
				@Override
				public void dispatchMessage(Message msg)
				{
					switch (msg.what)
					{
						case MSG_LOAD_VIDEO:
							RequestVideo();
							break;
					}
					super.dispatchMessage(msg);
				}
			};
		}
		
		return mHandler;
	}
	
	
	/**
	 * Returns false before InitVideo runs and while a load or reload is still pending.
	 */
	public boolean CanPlay()
	{
		if(rewardedVideoAd != null && rewardedVideoAd.isAdLoaded())
			return true;
		
		return false;
	}



	/**
	 * Drops any text from the first '&' onward, so "com.x&y" is looked up as "com.x". Any
	 * exception, including a package that is not found, yields false.
	 */
	public boolean isInstall(Context context, String packageName) 
	{
		try 
		{
			PackageInfo packInfo = null;
			String tmpPackName = packageName;
			if(packageName.contains("&")){
				tmpPackName = packageName.substring(0, packageName.indexOf("&"));
			}
			
			packInfo = context.getPackageManager().getPackageInfo(tmpPackName, PackageManager.GET_ACTIVITIES);
			if (packInfo != null) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

}
