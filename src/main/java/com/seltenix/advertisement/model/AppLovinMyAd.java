/*
 * Wraps the AppLovin SDK for the game's ad layer and runs two parallel slots for each format: a
 * primary slot reported to the engine under adName, and a second slot reported under
 * "Applovin_High". Each format moves from init to load to a ready flag to show. SDK listener
 * callbacks set the ready flags, send events to native code through
 * Cocos2dxHelper.sendCustomEventToCpp, and record analytics through UMMobclickController. Both
 * fullscreen zones share one interstitial dialog and the single applovinAd field, and
 * isFirstAppLovin decides which zone the next load requests. Failed loads retry through the load
 * methods: fullscreen and banner retries are capped by counters, while video retries have no cap.
 * Zone ids, the app key and the activity are read from static Protocol fields, so the init methods
 * depend on those being set first.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The nested holder class builds the single instance on the first getInstance call. The JVM's
 * class-initialization rules make that creation happen once without explicit locking, and the
 * private constructor blocks any other instances.
 */
public class AppLovinMyAd extends BaseAd {

	private String TAG =AppLovinMyAd .class.getName();
	/**
	 * Second video slot, reported to the engine as "Applovin_High". It stays null unless initVideo
	 * sees a non-empty video2 zone id. showVideo2 dereferences it directly, and isVideoCanShow2
	 * returns true only when it is non-null and loaded.
	 */
	private AppLovinIncentivizedInterstitial sApplovinVideo2Ad;

	private boolean isWeightHas2;
	/**
	 * Holds the last fullscreen ad received from either zone. showFullscreen and showFullscreen2
	 * both render this same object, so the zone that loaded most recently is the one displayed,
	 * whichever show method is called.
	 */
	private AppLovinAd applovinAd;

	private static class SingletonHolder{
		private final static AppLovinMyAd instance=new AppLovinMyAd();
	}
	private AppLovinMyAd(){}
	/**
	 * Failure counter for the second banner. sAppLovin2BannerLoadListener retries only while this
	 * value is not above AD_LOADING_TRYCOUNT, and within this class it is only incremented, so
	 * setting it back down through the setter is what lets retries run again after the limit is
	 * hit.
	 */
	public int getBannerLoadingfailNum2() {
		return BANNER2_LOADINGFAIL_NUM;
	}
	public void setBannerLoadingfailNum2(int bannerLoadingfailNum2) {
		this.BANNER2_LOADINGFAIL_NUM = bannerLoadingfailNum2;
	}
	public boolean isWeightHas2() {
		return isWeightHas2;
	}

	public void setWeightHas2(boolean weightHas2) {
		this.isWeightHas2 = weightHas2;
	}
	public static AppLovinMyAd getInstance(){

		return SingletonHolder.instance;
	}

	/**
	 * Label sent with every engine event of the primary slots; the second slots send the literal
	 * "Applovin_High" instead.
	 */
	String adName = "Applovin";
	@Override
	public String getAdName() {
		return adName;
	}
	private AppLovinInterstitialAdDialog sAppLovinAd = null; //全屏广告
	private AppLovinIncentivizedInterstitial sApplovinVideoAd = null;//视频广告
	/**
	 * Picks the zone for the next fullscreen request: true loads sAppLovin_fullscreen_zoneid and
	 * false loads sAppLovin_fullscreen2_zoneid. It is toggled only when the second zone id is
	 * non-empty, so with one zone configured it stays true.
	 */
	private boolean isFirstAppLovin = true;

	// 全屏广告
	private boolean sAppLovinFullscreenHasReady = false;
	/**
	 * Per-slot ready flags. The load listeners set them, each load and show clears its own, and
	 * the isXCanShow checks read them together with the matching SDK object.
	 */
	private boolean sAppLovinFullscreen2HasReady = false;
	private boolean sAppLovinVideoHasReady = false;
	private boolean sAppLovinVideo2HasReady = false;

	@Override
	public void initFullscreen(Activity sActivity) {
		// The sAppLovinAd == null test makes this run once, until onDestroy clears the dialog. The
		// method works from Protocol.sActivity, not from the sActivity parameter, so Protocol must
		// be set up first.
		boolean enableapplovin=Protocol.isOpen("enable_applovin_fullscreen_ad","enable_applovin_fullscreen_ad");
		Log.i(TAG, "enable_applovin_fullscreen_ad : "+enableapplovin);
		if(enableapplovin && !TextUtils.isEmpty(Protocol.sApplovinAppKey) && sAppLovinAd == null )
		{
			Log.i( TAG, "startAppLovin");
			AppLovinSdk sdk = AppLovinSdk.getInstance( Protocol.sActivity.getApplicationContext() );
			// One interstitial dialog serves both zones, and the zone is only picked later in
			// loadFullscreen. So an init-start event is sent for each zone that has an id, while
			// the dialog is created regardless.
			if(!TextUtils.isEmpty(Protocol.sAppLovin_fullscreen2_zoneid)){
				Cocos2dxHelper.sendCustomEventToCpp("onAdSdkInitStart", "Applovin_High");
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", "Applovin_High");
			}
			sAppLovinAd =  AppLovinInterstitialAd.create(sdk, Protocol.sActivity );
			// Shared display listener; it tells the two zones apart by comparing each ad's zone id
			// with sAppLovin_fullscreen2_zoneid.
			sAppLovinAd.setAdDisplayListener(appLovinDisplayListener);
			if(!TextUtils.isEmpty(Protocol.sAppLovin_fullscreen_zoneid)){
				Cocos2dxHelper.sendCustomEventToCpp("onAdSdkInitStart", adName);
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", adName);
			}

		}
	}




		@Override
		public void initVideo(Activity sActivity) {
		// Unlike the fullscreen and banner inits, this does not check for existing objects, so
		// each call with the switch open and zone ids set replaces the video objects. No load
		// starts here; loadVideo and loadVideo2 do that.
		boolean enableapplovin=Protocol.isOpen("enable_Applovin_video_ad","enable_Applovin_video_ad");
			Log.i(TAG, "enable_Applovin_video_ad : "+enableapplovin);
			//applovin
			if(enableapplovin){
				Log.d(TAG, "Applovin_video_start");
				if(!TextUtils.isEmpty(Protocol.sApplovinAppKey)){
					String video_id= Protocol.sAppLovin_video_zoneid;
					String video2_id= Protocol.sAppLovin_video2_zoneid;
					Log.d(TAG, "Applovin video zoneid "+ video_id);
					Log.d(TAG, "Applovin video2 zoneid "+ video2_id);
					if(!TextUtils.isEmpty(video_id)){
						sApplovinVideoAd = AppLovinIncentivizedInterstitial.create(video_id, AppLovinSdk.getInstance(sActivity.getApplicationContext()));
						Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart", adName);
					}

					if(!TextUtils.isEmpty(video2_id)){
						sApplovinVideo2Ad = AppLovinIncentivizedInterstitial.create(video2_id, AppLovinSdk.getInstance(sActivity.getApplicationContext()));
						Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart", "Applovin_High");
					}


				}
				
			}else{
				Log.e(TAG, "not start ApplovinVideo");
			}
		}

	/**
	 * Load listener for the primary video slot. Video has no failure counter, so each failure
	 * calls loadVideo again, which posts another preload through Protocol.runOnUIThread with
	 * VIDEO_LOAD_INTERVAL.
	 */
	private AppLovinAdLoadListener pApplovinAdLoadListener = new AppLovinAdLoadListener() {
		@Override
		public void adReceived( AppLovinAd ad )
		{
			Log.i(TAG, "AppLovin Video received " );
			UMMobclickController.event("Applovin_VideoAd_onAdLoaded", "");
			sAppLovinVideoHasReady=true;
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", adName);
		}
		@Override
		public void failedToReceiveAd( int errorCode )
		{
			Log.e(TAG, "AppLovin Video not received "+String.valueOf(errorCode));
			UMMobclickController.event("Applovin_VideoAd_onAdFailedToLoad", String.valueOf(errorCode));
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail", adName, errorCode);
			loadVideo();
		}
	};
	/**
	 * Works like the primary listener but for sApplovinVideo2Ad: it sets sAppLovinVideo2HasReady,
	 * and its failures loop back into loadVideo2, again with no limit.
	 */
	private AppLovinAdLoadListener pApplovin2AdLoadListener = new AppLovinAdLoadListener() {
		@Override
		public void adReceived( AppLovinAd ad )
		{
			Log.i(TAG, "AppLovin2 Video received " );
			UMMobclickController.event("Applovin_VideoAd_onAdLoaded", "");
			sAppLovinVideo2HasReady=true;
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", "Applovin_High");
		}
		@Override
		public void failedToReceiveAd( int errorCode )
		{
			Log.e(TAG, "AppLovin2 Video not received "+String.valueOf(errorCode));
			UMMobclickController.event("Applovin_VideoAd_onAdFailedToLoad", String.valueOf(errorCode));
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail", "Applovin_High", errorCode);
			loadVideo2();
		}
	};
	/**
	 * Does nothing if initBanner has not created the view or if either layout argument is null.
	 * The view must not already have a parent, because ViewGroup.addView throws for a child that
	 * already has one; setBannerSetPosition removes the view first to avoid that.
	 */
	@Override
	public void addBannerView(RelativeLayout bannerLayout,
			RelativeLayout.LayoutParams bannerLayoutParams) {
		
		if(bannerLayout != null && sApplovinBanner != null && bannerLayoutParams != null){
			bannerLayout.addView( sApplovinBanner, bannerLayoutParams );
		}
	}
	public void addBannerView2(RelativeLayout bannerLayout,
			RelativeLayout.LayoutParams bannerLayoutParams) {
		
		if(bannerLayout != null && sApplovin2Banner != null && bannerLayoutParams != null){
			bannerLayout.addView( sApplovin2Banner, bannerLayoutParams );
		}
	}
	/**
	 * Counter for the second banner only. FULLSCREEN_LOADINGFAIL_NUM and BANNER_LOADINGFAIL_NUM,
	 * used by the other listeners, come from the superclass.
	 */
	protected int BANNER2_LOADINGFAIL_NUM=0;
	private AppLovinAdDisplayListener appLovinDisplayListener = new AppLovinAdDisplayListener() {
		
		@Override
		public void adHidden(AppLovinAd ad) {
			// A new fullscreen request starts as soon as one closes, and then the zone toggle
			// flips. loadFullscreen reads isFirstAppLovin inside its posted runnable, not at call
			// time, so the zone that request uses depends on whether the runnable runs after the
			// flip. Example with both zones set: the toggle is true, the primary ad closes, the
			// toggle becomes false, and later loads go to the second zone.
			Log.e(TAG, "AppLovin adHidden  to load:" );
			UMMobclickController.event("AppLovinAd_onClosed", null);
			loadFullscreen();
			// Compares against the configured id. If sAppLovin_fullscreen2_zoneid is null or
			// differs, the event is labeled as the primary slot.
			if(ad.getZoneId().equals(Protocol.sAppLovin_fullscreen2_zoneid)){
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", "Applovin_High");
			}else{
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", adName);
			}
			if(!TextUtils.isEmpty(Protocol.sAppLovin_fullscreen2_zoneid)){
				isFirstAppLovin=!isFirstAppLovin;
			}
		}
		
		@Override
		public void adDisplayed(AppLovinAd ad) {
			Log.e(TAG, "AppLovin adDisplayed " );
			UMMobclickController.event("AppLovinAd_onDisplay", null);
			if(ad.getZoneId().equals(Protocol.sAppLovin_fullscreen2_zoneid)){
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", "Applovin_High");
			}else{
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", adName);
			}
		}
	};
	
	@Override
	public boolean isBannerShow() {
	// Reports readiness, not visibility. It is true once the view exists and an ad has been
	// received or displayed, and false again from the start of loadBanner.
	return (sApplovinBanner!= null && applovinBannerHasReady);
	}


	
	public boolean isBannerShow2() {
		return (sApplovin2Banner!= null && applovinBanner2HasReady);
	}

	@Override
	public boolean isFullscreenCanShow() {
		// Both fullscreen checks test the same shared dialog and differ only in which zone flag
		// they read.
		return (sAppLovinAd != null && sAppLovinFullscreenHasReady);
	}

	public boolean isFullscreenCanShow2() {
		return (sAppLovinAd!= null && sAppLovinFullscreen2HasReady);
	}

	@Override
	public boolean isVideoCanShow() {
		return (sApplovinVideoAd != null && sAppLovinVideoHasReady == true );
	}
	public boolean isVideoCanShow2() {
		return (sApplovinVideo2Ad != null && sAppLovinVideo2HasReady == true );
	}
	@Override
	public void loadFullscreen() {
		// super.loadFullscreen runs first, on the caller's thread. The request itself is posted
		// through Protocol.runOnUIThread with FULLSCREEN_LOAD_INTERVAL_TIME.
		super.loadFullscreen();
		Protocol.runOnUIThread(new Runnable() {
			
			@Override
			public void run() {
				Log.i( TAG, "loadAppLovin check" );
				try{
					// Both zone flags drop even though only one zone is requested, so neither
					// isFullscreenCanShow nor isFullscreenCanShow2 is true until the next
					// adReceived.
					sAppLovinFullscreenHasReady = false;
					sAppLovinFullscreen2HasReady = false;
					if ( sAppLovinAd != null  )
					{
						// Requests exactly one zone per call. If the chosen zone's id is empty, no
						// request is made, no failure is reported and both flags stay false.
						if(isFirstAppLovin){
							if(!TextUtils.isEmpty(Protocol.sAppLovin_fullscreen_zoneid)){
							AppLovinSdk.getInstance( Protocol.sActivity )
							.getAdService()
							.loadNextAdForZoneId(Protocol.sAppLovin_fullscreen_zoneid, sAppLovinLoadListener);
							}
						}
						else{
							if(!TextUtils.isEmpty(Protocol.sAppLovin_fullscreen2_zoneid)){
							AppLovinSdk.getInstance( Protocol.sActivity )
							.getAdService()
							.loadNextAdForZoneId(Protocol.sAppLovin_fullscreen2_zoneid, sAppLovinLoadListener);
							}
						}
					}
				}
				catch(Exception e){
					e.printStackTrace();
					Log.e("测试", e.getMessage());
					// A thrown exception cannot be tied to one zone, so a load failure with code
					// -1 is reported under both labels.
					Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", adName, -1);
					Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", "Applovin_High", -1);
				}
				
			
			}
			
		}, FULLSCREEN_LOAD_INTERVAL_TIME);
		
	}
	
	//错误个数限制
	private AppLovinAdLoadListener sAppLovinLoadListener = new AppLovinAdLoadListener() {
		@Override
		public void adReceived(AppLovinAd ad) {
			Log.i(TAG, "AppLovin FullScreenAd received " );
			UMMobclickController.event("Applovin_FullScreenAd_OnAdReceived", null);
			// The ad is kept for showAndRender whichever zone sent it, and a later receive
			// overwrites it. Protocol.isFullscreenHasReady is a global flag set for either zone
			// and is never cleared in this class.
			applovinAd = ad;
			if(ad.getZoneId().equals(Protocol.sAppLovin_fullscreen2_zoneid)){
				sAppLovinFullscreen2HasReady = true;
				Protocol.isFullscreenHasReady=true;
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", "Applovin_High");
			}else{
				sAppLovinFullscreenHasReady = true;
				Protocol.isFullscreenHasReady=true;
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", adName);
			}
		}

		@Override
		public void failedToReceiveAd(int errorCode) {
			Log.e(TAG, "FailloadAppLovin d to load : " + errorCode );
			// The counter is compared before it is incremented, so retries continue until it
			// passes AD_LOADING_TRYCOUNT. Example: with a limit of 3 and the counter at 0, the
			// failures seen at counts 0 through 3 each retry and the fifth stops. After that
			// nothing reloads and the zone toggle no longer flips.
			if(FULLSCREEN_LOADINGFAIL_NUM>AD_LOADING_TRYCOUNT){
				Log.e("测试", "fullscreen appLovin 超过最大失败次数了");
			}else{
				// The failure callback does not say which zone failed, so both labels receive the
				// event.
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail",adName, errorCode);
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail","Applovin_High", errorCode);
				loadFullscreen();
				FULLSCREEN_LOADINGFAIL_NUM++;
			UMMobclickController.event("Applovin_FullScreenAd_OnAdFailedToLoad", String.valueOf(errorCode));
			// Flipping after a counted failure makes the next attempt switch zones when two are
			// configured. As in adHidden, the reload queued above reads the toggle only when its
			// runnable runs.
			if(!TextUtils.isEmpty(Protocol.sAppLovin_fullscreen2_zoneid)){
				isFirstAppLovin=!isFirstAppLovin;
			}
			}
			

		}
	};
	
	
	@Override
	public void loadVideo() {
		
		// The flag is cleared synchronously, so isVideoCanShow is false at once, before the posted
		// preload runs.
		sAppLovinVideoHasReady = false;
		Protocol.runOnUIThread(new Runnable() {
			
			@Override
			public void run() {
				Log.i( TAG, "loadApplovin start" );
				Log.i( TAG, "sApplovinVideoAd :"+String.valueOf( sApplovinVideoAd )   );
				if ( sApplovinVideoAd != null )
				{
					sApplovinVideoAd.preload( pApplovinAdLoadListener );
					// If the SDK already reports an ad ready right after preload is called, the
					// flag is set without waiting for adReceived.
					if (sApplovinVideoAd.isAdReadyToDisplay())
					{
						sAppLovinVideoHasReady=true;
					}
				}
				
			}
		}, VIDEO_LOAD_INTERVAL);
		
	}
	/**
	 * Second-slot counterpart of loadVideo, driven by pApplovin2AdLoadListener.
	 */
	public void loadVideo2() {
		
		sAppLovinVideo2HasReady = false;
		Protocol.runOnUIThread(new Runnable() {
			
			@Override
			public void run() {
				Log.i( TAG, "loadApplovin2 start" );
				Log.i( TAG, "sApplovinVideo2Ad :"+String.valueOf( sApplovinVideo2Ad )   );
				if ( sApplovinVideo2Ad != null  )
				{
					sApplovinVideo2Ad.preload( pApplovin2AdLoadListener );
					if (sApplovinVideo2Ad.isAdReadyToDisplay())
					{
						sAppLovinVideo2HasReady=true;
					}
				}
				
			}
		}, VIDEO_LOAD_INTERVAL);
		
	}
	@Override
	public void loadBanner() {
		// Unlike the fullscreen and video loads, the banner request runs on the caller's thread.
		// Readiness comes back when the load or display listener fires.
		super.loadBanner();
		applovinBannerHasReady=false;
		if ( sApplovinBanner != null  )
		{
			sApplovinBanner.loadNextAd();
			Log.i(TAG, "loadAppLovinBanner: ");
		}
		
	
	}
	public void loadBanner2() {
		// Calls super.loadBanner just as loadBanner does, so the base class's banner handling runs
		// for both slots.
		super.loadBanner();
		applovinBanner2HasReady=false;
		if ( sApplovin2Banner != null  )
		{
			sApplovin2Banner.loadNextAd();
			Log.i(TAG, "loadAppLovinBanner2: ");
		}
		
	
	}
	
	@Override
	public void showFullscreen() {
		// The flag is cleared before showing, so a second call before the next load sees
		// isFullscreenCanShow false. The reload happens when the display listener's adHidden
		// fires, and the click listener is reattached on every show.
		sAppLovinFullscreenHasReady = false;
		if ( sAppLovinAd != null)
		{
			sAppLovinAd.setAdClickListener(sAppLovinAdClickListener);
			sAppLovinAd.showAndRender(applovinAd);
		}
		
	}
	
	public void showFullscreen2() {
		// Uses the same dialog and the same applovinAd as showFullscreen; only the flag that gets
		// cleared differs.
		sAppLovinFullscreen2HasReady = false;
		if ( sAppLovinAd != null)
		{
			sAppLovinAd.setAdClickListener(sAppLovinAdClickListener);
			sAppLovinAd.showAndRender(applovinAd);
		}
		
	}
	@Override
	public void showVideo() {
		// Needs sApplovinVideoAd to be non-null, which isVideoCanShow guarantees when it returns
		// true. The next preload is started by pAppLovinAdDisplayListener.adHidden, not here.
		sAppLovinVideoHasReady = false;
		sApplovinVideoAd.show( Protocol.sActivity, pAppLovinAdRewardListener, pAppLovinAdVideoPlaybackListener,
				pAppLovinAdDisplayListener, pAppLovinAdClickListener);
	}
	public void showVideo2() {
		// Second-slot version of showVideo. It passes its own listener set, so closing this video
		// reloads only sApplovinVideo2Ad.
		sAppLovinVideo2HasReady = false;
		sApplovinVideo2Ad.show( Protocol.sActivity, pAppLovin2AdRewardListener, pAppLovin2AdVideoPlaybackListener,
				pAppLovin2AdDisplayListener, pAppLovin2AdClickListener);
	}
	/**
	 * Both banner views stay null until initBanner finds the app key and their zone id. Every
	 * banner method here checks for null before using them.
	 */
	private AppLovinAdView sApplovinBanner = null; 
	private AppLovinAdView sApplovin2Banner = null; 
	private boolean applovinBannerHasReady=false;
	private boolean applovinBanner2HasReady=false;
	
	/**
	 * Click listener shared by both fullscreen zones. It only logs and records analytics and sends
	 * no engine event.
	 */
	private AppLovinAdClickListener sAppLovinAdClickListener = new AppLovinAdClickListener() {
		@Override
		public void adClicked(AppLovinAd appLovinAd) {
			Log.i(TAG, "AppLovin adClicked " );
			UMMobclickController.event("Applovin_FullScreenAd_OnAdClicked", null);
		}
	};
	//视频广告监听
	private AppLovinAdDisplayListener pAppLovinAdDisplayListener = new AppLovinAdDisplayListener()
	{
		@Override
		public void adHidden( AppLovinAd appLovinAd )
		{
			Log.i(TAG, "AppLovin onVideoAdHidden " );
			UMMobclickController.event("Applovin_VideoAd_onAdClosed", null);
			// Reloading here, after the video closes, is what restarts the primary slot after each
			// show.
			loadVideo();
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", adName);
		}
		//显示视频
		@Override
		public void adDisplayed( AppLovinAd appLovinAd )
		{
			Log.i(TAG, "AppLovin onVideoAdDisplayed " );
			UMMobclickController.event("Applovin_VideoAd_onAdOpened", null);
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", adName);
		}
	};
	private AppLovinAdDisplayListener pAppLovin2AdDisplayListener = new AppLovinAdDisplayListener()
	{
		@Override
		public void adHidden( AppLovinAd appLovinAd )
		{
			Log.i(TAG, "AppLovin onVideoAdHidden " );
			UMMobclickController.event("Applovin_VideoAd_onAdClosed", null);
			loadVideo2();
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", "Applovin_High");
		}
		//显示视频
		@Override
		public void adDisplayed( AppLovinAd appLovinAd )
		{
			Log.i(TAG, "AppLovin2 onVideoAdDisplayed " );
			UMMobclickController.event("Applovin_VideoAd_onAdOpened", null);
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", "Applovin_High");
		}
	};
	
	private AppLovinAdClickListener pAppLovinAdClickListener = new AppLovinAdClickListener()
	{
		@Override
		public void adClicked( AppLovinAd appLovinAd )
		{
			Log.i(TAG, "AppLovin onVideoAdClicked " );
			UMMobclickController.event("Applovin_VideoAd_onAdLeftApplication", null);
			// The engine event carries adName, while the analytics event name is shared with the
			// second slot.
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked", adName);
		}
	};
	
	private AppLovinAdClickListener pAppLovin2AdClickListener = new AppLovinAdClickListener()
	{
		@Override
		public void adClicked( AppLovinAd appLovinAd )
		{
			Log.i(TAG, "AppLovin2 onVideoAdClicked " );
			UMMobclickController.event("Applovin_VideoAd_onAdLeftApplication", null);
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked", "Applovin_High");
		}
	};
	//视频广告奖励监听，监听是否播放
	private AppLovinAdRewardListener pAppLovinAdRewardListener = new AppLovinAdRewardListener()
	{
		@Override
		public void userDeclinedToViewAd( final AppLovinAd ad )
		{
			UMMobclickController.event("Applovin_VideoAd_onVideuserDeclinedToViewAd", null);
			Log.i(TAG, "AppLovin userDeclinedToViewAd " );
		}
		@Override
		public void validationRequestFailed( AppLovinAd ad, int errorCode )
		{
			Log.i(TAG, "AppLovin validationRequestFailed "+String.valueOf(errorCode));
			UMMobclickController.event("Applovin_VideoAd_onVidevalidationRequestFailed", null);
		}
		@Override
		public void userRewardRejected( AppLovinAd ad, Map response )
		{
			Log.i(TAG, "AppLovin userRewardRejected " );
			UMMobclickController.event("Applovin_VideoAd_onVideouserRewardRejected", null);
		}
		@Override
		public void userOverQuota( AppLovinAd ad, Map response )
		{
			UMMobclickController.event("Applovin_VideoAd_onVideouserOverQuota", null);
			Log.i(TAG, "AppLovin userOverQuota " );
		}
		// Only a verified reward reaches the engine, as onVideoCompleted with no slot label.
		// Declined, rejected, over-quota and validation-failure outcomes are recorded in analytics
		// only.
		@Override
		public void userRewardVerified( AppLovinAd ad, Map response )
		{			
			Log.i(TAG, "AppLovin onVideoCompleted " );
			UMMobclickController.event("Applovin_VideoAd_onVideoCompleted", null);
			Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
		}
	};
	private AppLovinAdRewardListener pAppLovin2AdRewardListener = new AppLovinAdRewardListener()
	{
		@Override
		public void userDeclinedToViewAd( final AppLovinAd ad )
		{
			UMMobclickController.event("Applovin_VideoAd_onVideuserDeclinedToViewAd", null);
			Log.i(TAG, "AppLovin2 userDeclinedToViewAd " );
		}
		@Override
		public void validationRequestFailed( AppLovinAd ad, int errorCode )
		{
			Log.i(TAG, "AppLovin2 validationRequestFailed "+String.valueOf(errorCode));
			UMMobclickController.event("Applovin_VideoAd_onVidevalidationRequestFailed", null);
		}
		@Override
		public void userRewardRejected( AppLovinAd ad, Map response )
		{
			Log.i(TAG, "AppLovin2 userRewardRejected " );
			UMMobclickController.event("Applovin_VideoAd_onVideouserRewardRejected", null);
		}
		@Override
		public void userOverQuota( AppLovinAd ad, Map response )
		{
			UMMobclickController.event("Applovin_VideoAd_onVideouserOverQuota", null);
			Log.i(TAG, "AppLovin2 userOverQuota " );
		}
		@Override
		public void userRewardVerified( AppLovinAd ad, Map response )
		{			
			Log.i(TAG, "AppLovin2 onVideoCompleted " );
			UMMobclickController.event("Applovin_VideoAd_onVideoCompleted", null);
			// Sends the same unlabeled onVideoCompleted as the primary slot, so this event alone
			// does not tell the engine which slot it came from.
			Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
		}
	};
	//视频广告播放状态
	private AppLovinAdVideoPlaybackListener pAppLovinAdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener()
	{
		// Playback start and end are only logged; percentViewed and fullyWatched are not passed
		// on.
		@Override
		public void videoPlaybackBegan( AppLovinAd ad )
		{
			UMMobclickController.event("Applovin_VideoAd_onVideuservideoPlaybackBegan", null);
			Log.i(TAG, "AppLovin videoPlaybackBegan " );
		}
		@Override
		public void videoPlaybackEnded( AppLovinAd ad, double percentViewed, boolean fullyWatched )
		{
			Log.i(TAG, "AppLovin videoPlaybackEnded " );
			UMMobclickController.event("Applovin_VideoAd_onVideuservideoPlaybackEnded", null);
		}
	};
	private AppLovinAdVideoPlaybackListener pAppLovin2AdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener()
	{
		@Override
		public void videoPlaybackBegan( AppLovinAd ad )
		{
			UMMobclickController.event("Applovin_VideoAd_onVideuservideoPlaybackBegan", null);
			Log.i(TAG, "AppLovin2 videoPlaybackBegan " );
		}
		@Override
		public void videoPlaybackEnded( AppLovinAd ad, double percentViewed, boolean fullyWatched )
		{
			Log.i(TAG, "AppLovin2 videoPlaybackEnded " );
			UMMobclickController.event("Applovin_VideoAd_onVideuservideoPlaybackEnded", null);
		}
	};
	
	
	
	private AppLovinAdDisplayListener appLovinBannerDisplayListener=new AppLovinAdDisplayListener() {
		
		@Override
		public void adHidden(AppLovinAd appLovinAd) {
			UMMobclickController.event("Applovin_BannerAd_OnAdClosed", null);
		}
		
		@Override
		public void adDisplayed(AppLovinAd appLovinAd) {
			UMMobclickController.event("AppLovinBanner_onDisplay", null);
			Log.i(TAG, "ApplovinBanner Displayed: " );
			// A display also marks the banner ready, so isBannerShow turns true even if adReceived
			// was not seen first.
			applovinBannerHasReady=true;
		}
	};
	/**
	 * Unlike the primary banner's listener, this one can also make the second banner visible
	 * through showBanner2 when it is displayed.
	 */
	private AppLovinAdDisplayListener appLovin2BannerDisplayListener=new AppLovinAdDisplayListener() {
		
		@Override
		public void adHidden(AppLovinAd appLovinAd) {
			UMMobclickController.event("Applovin_BannerAd_OnAdClosed", null);
		}
		
		@Override
		public void adDisplayed(AppLovinAd appLovinAd) {
			UMMobclickController.event("AppLovinBanner_onDisplay", null);
			Log.i(TAG, "ApplovinBanner Displayed: " );
			applovinBanner2HasReady=true;
			// Shows only when the game has asked for a banner, none is shown yet, and ads are
			// allowed. showBanner2 sets BannerAd.isBannerhasShow, so later displays do not repeat
			// this.
			if(true==BannerAd.isShow && true!=BannerAd.isBannerhasShow && Protocol.isAllowAd()){
				showBanner2();
			}

		}
	};
	private AppLovinAdLoadListener sAppLovinBannerLoadListener=new AppLovinAdLoadListener() {
		
		@Override
		public void adReceived(AppLovinAd appLovinAd) {
			Log.i(TAG, "AppLovin BannerAd received " );
			UMMobclickController.event("Applovin_BannerAd_OnAdReceived", null);
			applovinBannerHasReady=true;
			Cocos2dxHelper.sendCustomEventToCpp("onBannerAdReceive", adName);
		}
		
		@Override
		public void failedToReceiveAd(int error) {
			// Uses the same bounded retry as the fullscreen listener, with BANNER_LOADINGFAIL_NUM
			// compared before the increment. Each retry goes through loadBanner, which clears
			// applovinBannerHasReady again.
			if(BANNER_LOADINGFAIL_NUM>AD_LOADING_TRYCOUNT){
				Log.e("测试", "banenr appLovin 超过最大失败次数了");
			}else{
			Log.e(TAG, "FailloadAppLovinBanner: " + error);
			Cocos2dxHelper.sendCustomEventToCpp("onBannerAdLoadFail", adName, error);
			UMMobclickController.event("Applovin_BannerAd_OnAdFailedToLoad", String.valueOf(error));
			loadBanner();
			BANNER_LOADINGFAIL_NUM++;
			}
			
		}
	};
	private AppLovinAdLoadListener sAppLovin2BannerLoadListener=new AppLovinAdLoadListener() {
		
		@Override
		public void adReceived(AppLovinAd appLovinAd) {
			Log.i(TAG, "AppLovin2 BannerAd received " );
			UMMobclickController.event("Applovin_BannerAd_OnAdReceived", null);
			applovinBanner2HasReady=true;
			Cocos2dxHelper.sendCustomEventToCpp("onBannerAdReceive", "Applovin_High");
		}
		
			@Override
		public void failedToReceiveAd(int error) {
			// Follows the same rule with BANNER2_LOADINGFAIL_NUM, which setBannerLoadingfailNum2
			// can reset.
			if(BANNER2_LOADINGFAIL_NUM>AD_LOADING_TRYCOUNT){
				Log.e("测试", "banen2 appLovin 超过最大失败次数了");
			}else{
				Log.e(TAG, "FailloadAppLovinBanner2: " + error);
				Cocos2dxHelper.sendCustomEventToCpp("onBannerAdLoadFail", "Applovin_High",error);
				UMMobclickController.event("Applovin_BannerAd_OnAdFailedToLoad", String.valueOf(error));	
				loadBanner2();
				BANNER2_LOADINGFAIL_NUM++;
			}
			
		}
	};
	
	
	
	@Override
	public void initBanner(Activity sActivity) {
		boolean enableapplovin=Protocol.isOpen("enable_applovin_banner_ad","enable_applovin_banner_ad");
		if(enableapplovin){
		// Each banner view is created once, and only when the banner switch, the app key and that
		// banner's zone id are all present. The two slots are independent, so either can exist
		// alone, and no load starts here.
		if ( !TextUtils.isEmpty(Protocol.sApplovinAppKey) && sApplovinBanner == null )
		{
			Log.e("测试", " banner zoneid "+  Protocol.sAppLovin_banner_zoneid);
			if(!TextUtils.isEmpty(Protocol.sAppLovin_banner_zoneid)){
			// Built with the application context of Protocol.sActivity; the sActivity parameter is
			// not used.
			sApplovinBanner = new AppLovinAdView(AppLovinAdSize.BANNER,Protocol.sAppLovin_banner_zoneid, Protocol.sActivity.getApplicationContext() );
			sApplovinBanner.setAdDisplayListener(appLovinBannerDisplayListener);
			sApplovinBanner.setAdLoadListener(sAppLovinBannerLoadListener);
			Cocos2dxHelper.sendCustomEventToCpp("onBannerAdInitStart", adName);
			Log.i(TAG, "startAppLovinBanner");
			}else{
				Log.i(TAG, "startAppLovinBanner");
			}
		}
		if ( !TextUtils.isEmpty(Protocol.sApplovinAppKey) && sApplovin2Banner == null )
		{
			Log.e("测试", " banner2 zoneid "+  Protocol.sAppLovin_banner2_zoneid);
			if(!TextUtils.isEmpty(Protocol.sAppLovin_banner2_zoneid)){
			sApplovin2Banner = new AppLovinAdView(AppLovinAdSize.BANNER,Protocol.sAppLovin_banner2_zoneid, Protocol.sActivity.getApplicationContext() );
			sApplovin2Banner.setAdDisplayListener(appLovin2BannerDisplayListener);
			sApplovin2Banner.setAdLoadListener(sAppLovin2BannerLoadListener);
			Cocos2dxHelper.sendCustomEventToCpp("onBannerAdInitStart", "Applovin_High");
			Log.i(TAG, "startAppLovinBanner");
			}else{
				Log.i(TAG, "startAppLovinBanner");
			}
		}
		}
		
	}

	@Override
	public void showBanner() {
		// Marks a banner as shown even when the view is null. appLovin2BannerDisplayListener
		// checks this flag before showing the second banner on its own.
		BannerAd.isBannerhasShow = true;
		if(sApplovinBanner!=null){
			sApplovinBanner.setVisibility(View.VISIBLE);
		}
	}
	public void showBanner2() {
		BannerAd.isBannerhasShow = true;
		if(sApplovin2Banner!=null){
			sApplovin2Banner.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideBanner() {
		try{
			// Sends onBannerAdHide only when the view exists, and leaves BannerAd.isBannerhasShow
			// as it is.
			if(sApplovinBanner != null && sApplovinBanner != null  )
		{
			sApplovinBanner.setVisibility(View.GONE);
			Cocos2dxHelper.sendCustomEventToCpp("onBannerAdHide", adName);
		}
		}
		catch(Exception e){
				e.printStackTrace();
				Log.e("测试", e.getMessage());
		}
		
	}
	public void hideBanner2() {
		try{
			if(sApplovin2Banner != null && sApplovin2Banner != null  )
		{
			sApplovin2Banner.setVisibility(View.GONE);
			Cocos2dxHelper.sendCustomEventToCpp("onBannerAdHide", "Applovin_High");
		}
		}
		catch(Exception e){
				e.printStackTrace();
				Log.e("测试", e.getMessage());
		}
		
	}

	@Override
	public Object getBannerView() {
		if(sApplovinBanner!=null){
			return sApplovinBanner;
		}
		return null;
	}
	public Object getBannerView2() {
		if(sApplovin2Banner!=null){
			return sApplovin2Banner;
		}
		return null;
	}

	@Override
	public void setBannerSetPosition(RelativeLayout bannerLayout,
			RelativeLayout.LayoutParams bannerLayoutParams) {
		// Removing the view first lets this be called again on the same layout to move it.
		// ViewGroup.removeView does nothing when the view is not its child, but addView would
		// still throw if the view sits in a different layout.
		if ( sApplovinBanner != null&& bannerLayout!=null && bannerLayoutParams!=null  )
		{
		    bannerLayout.removeView(sApplovinBanner);
		    bannerLayout.addView( sApplovinBanner, bannerLayoutParams );
		}
	}
	public void setBannerSetPosition2(RelativeLayout bannerLayout,
			RelativeLayout.LayoutParams bannerLayoutParams) {
		if ( sApplovin2Banner != null&& bannerLayout!=null && bannerLayoutParams!=null  )
		{
		    bannerLayout.removeView(sApplovin2Banner);
		    bannerLayout.addView( sApplovin2Banner, bannerLayoutParams );
		}
	}

	/**
	 * The lifecycle hooks are empty, so the SDK objects are not paused or resumed here.
	 */
	@Override
	public void onStart() {
	
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onResume() {
		
		
	}

	@Override
	public void onDestroy() {
		// Drops only the fullscreen dialog reference. That makes isFullscreenCanShow false and
		// lets initFullscreen create a new dialog; the video and banner objects are kept.
		if(sAppLovinAd != null)
		{
			sAppLovinAd = null;
		}
	}
	
}
