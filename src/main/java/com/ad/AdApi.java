/*
 * Sets up rewarded-video ads from three networks and chooses which one plays. initAd stores the
 * activity and the listener, then starts a background thread that posts three load messages to a
 * main-looper Handler, five seconds apart. The handler first sets up analytics and the Facebook
 * SDK in logInit and loads the Facebook ad, then loads Vungle, then Unity. showVideo uses two
 * static flags to rotate between networks. initAd must run before the other methods, since they
 * all use mActivity.
 */
package com.ad;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ad.adfacebook.FacebookMgr;
import com.ad.adunity.UnityMgr;
import com.ad.advungle.VungleMgr;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public  class AdApi 
{
	private static Activity mActivity = null;
	/**
	 * The manager classes read this field directly to forward their ad events; while it is null
	 * they drop those events.
	 */
	public static RewardedVideoListener mCallback = null;
	
	/**
	 * Set to true after a Facebook show and cleared by a Vungle or Unity show.
	 */
	private static boolean lastShowFb = false;
	/**
	 * Set to true after a Vungle show and to false after a Unity show; a Facebook show leaves it
	 * unchanged.
	 */
	private static boolean lastShowVungle = false;
	
	//请求广告消息
	private final static int LOAD_FACEBOOK = 1;
	private final static int LOAD_VUNGLE = 2;
	private final static int LOAD_UNITY = 3;
	private static Handler mHandler = null;
	
	public static void initAd(Activity act, RewardedVideoListener listener)
	{
		mActivity = act;
		mCallback = listener;
		// The sleeps run on the new thread, so the UI thread is never blocked during the staggered
		// start.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				new Thread()
				{
					public void run() 
					{
						try {
							//初始化facebook视频广告
							GetHandler().sendEmptyMessage(LOAD_FACEBOOK);

							// With these gaps, Facebook loads at about 0 s, Vungle at about 5 s
							// and Unity at about 10 s after initAd.
							Thread.sleep(5000);

							//初始化vungle视频广告
							GetHandler().sendEmptyMessage(LOAD_VUNGLE);

							Thread.sleep(5000);

							//初始化unity 视频广告
							GetHandler().sendEmptyMessage(LOAD_UNITY);

							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
	}

	/**
	 * Reads the flurryApiKey manifest meta-data and starts Flurry with it. Only
	 * NameNotFoundException is caught here.
	 */
	public static void logInit()
	{
		try
		{
			PackageManager pm = mActivity.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			String flurryApiKey = appInfo.metaData.getString("flurryApiKey");

			Log.i("FlurryHelper", "flurryApiKey:" + flurryApiKey);

			new FlurryAgent.Builder()
					.withLogEnabled(true)
					.withListener(new FlurryAgentListener() {
						@Override
						public void onSessionStarted() {
							Log.i("FlurryHelper", "onSessionStarted");
						}
					})
					.build(mActivity, flurryApiKey);


			FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
			AppEventsLogger.activateApp(mActivity.getApplicationContext());
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Example: with both flags false and Facebook ready, Facebook plays and lastShowFb becomes
	 * true. The next call tries Vungle, then Unity, then Facebook. If Vungle plays, lastShowVungle
	 * becomes true and lastShowFb false. After that, Facebook is tried first, then Unity before
	 * Vungle. If no network is ready, nothing plays and the flags stay as they were.
	 */
	public static void showVideo()
	{
		if(!lastShowFb)
		{
			if(FacebookMgr.getInstance(mActivity).CanPlay())
			{
				FacebookMgr.getInstance(mActivity).ShowVideo();
				lastShowFb = true;
			}
			else  if(lastShowVungle)
			{
				if(UnityMgr.getInstance(mActivity).CanPlay())
				{
					UnityMgr.getInstance(mActivity).ShowVideo();
					lastShowVungle = false;
					lastShowFb = false;
				}
				else if(VungleMgr.getInstance(mActivity).CanPlay()) {
					VungleMgr.getInstance(mActivity).ShowVideo();
					lastShowVungle = true;
					lastShowFb = false;
				}
				else if(FacebookMgr.getInstance(mActivity).CanPlay())
				{
					FacebookMgr.getInstance(mActivity).ShowVideo();
					lastShowFb = true;
				}
			}
			else
			{
				if(VungleMgr.getInstance(mActivity).CanPlay()) {
					VungleMgr.getInstance(mActivity).ShowVideo();
					lastShowVungle = true;
					lastShowFb = false;
				}
				else if(UnityMgr.getInstance(mActivity).CanPlay())
				{
					UnityMgr.getInstance(mActivity).ShowVideo();
					lastShowVungle = false;
					lastShowFb = false;
				}
				else if(FacebookMgr.getInstance(mActivity).CanPlay())
				{
					FacebookMgr.getInstance(mActivity).ShowVideo();
					lastShowFb = true;
				}
			}
		}
		else
		{
			if(VungleMgr.getInstance(mActivity).CanPlay()) {
				VungleMgr.getInstance(mActivity).ShowVideo();
				lastShowVungle = true;
				lastShowFb = false;
			}
			else if(UnityMgr.getInstance(mActivity).CanPlay())
			{
				UnityMgr.getInstance(mActivity).ShowVideo();
				lastShowVungle = false;
				lastShowFb = false;
			}
			else if(FacebookMgr.getInstance(mActivity).CanPlay())
			{
				FacebookMgr.getInstance(mActivity).ShowVideo();
				lastShowFb = true;
			}
		}
	}




	/**
	 * The first call comes from initAd's background thread. Binding to the main looper makes every
	 * message dispatch on the main thread.
	 */
	private static Handler GetHandler()
	{
		if (mHandler == null)
		{
			mHandler =new Handler(Looper.getMainLooper()){
				
				@Override
				public void dispatchMessage(Message msg)
				{
					switch (msg.what)
					{

						case LOAD_FACEBOOK:

							// Runs first so that FacebookSdk.sdkInitialize has been called before
							// FacebookMgr requests its first ad.
							logInit();

							// Dispatch already runs on the main thread, so runOnUiThread runs the
							// init immediately.
							mActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									FacebookMgr.getInstance(mActivity).InitVideo();
								}
							});
							break;
						case LOAD_VUNGLE:
							mActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									VungleMgr.getInstance(mActivity).InitVideo();
								}
							});

							break;
						case LOAD_UNITY:
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									UnityMgr.getInstance(mActivity).InitVideo();

								}
							});
							break;
					}

					// handleMessage is not overridden, so passing the message on has no further
					// effect.
					super.dispatchMessage(msg);
				}
			};
		}
		
		return mHandler;
	}

}
