/*
 * Wraps the AdColony SDK behind the BaseAd interface, offering fullscreen interstitials and
 * rewarded videos to the Cocos2d-x game; banners are not supported. A single instance resolves the
 * app id, configures the SDK once, and then requests ads on the UI thread. One shared interstitial
 * listener tells fullscreen and video callbacks apart by comparing zone ids. It stores the loaded
 * ad and sets a ready flag that the show methods check. Closing or expiry clears the flag and
 * requests again, and each stage is reported to native code through Cocos2dxHelper and to Umeng
 * analytics.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AdcolonyAd extends BaseAd 
{
	/**
	 * Shared app id, filled by initFullscreen from remote config first and then from the
	 * adcolony_app_id string resource; if both are empty it stays empty and the SDK is never
	 * configured.
	 */
	static public String sAdcolonyId			= "";			//adcolony的AppId

	/**
	 * The nested holder class is initialised on the first getInstance call, and the JVM runs class
	 * initialisation once, so only one AdcolonyAd is created.
	 */
	private static class SingletonHolder{
		private static final AdcolonyAd instance = new AdcolonyAd();
	}
	private AdcolonyAd() { }
	public static AdcolonyAd getInstance(){
		return SingletonHolder.instance;
	}

	private String TAG  							= AdcolonyAd.class.getName();
	private int resId;
	/**
	 * Set in onRequestFilled: myAd by the fullscreen zone, myRewardAd by the video zone; the show
	 * methods play these objects.
	 */
	private AdColonyInterstitial myAd;
	private AdColonyInterstitial myRewardAd;

	/**
	 * Set by onRequestFilled and cleared by onClosed, onExpiring and (video only) the reward
	 * listener; the show methods play nothing while they are false.
	 */
	private boolean isAdcolonyFullscreenHasReady 	= false;
	private boolean isAdcolonyVideoHasReady 		= false;

	private boolean isRequesting 					= false;
	/**
	 * Set before the video request is scheduled and cleared when it runs, so repeated loadVideo
	 * calls in between schedule only one request.
	 */
	private boolean isVideoRequesting 				= false;

	private String adName							= "AdColony";
	public String getAdName()
	{
		return this.adName;
	}

	public void initFullscreen(Activity sActivity)
	{
		myActivity 			= sActivity;

		// The remote config value wins; the string resource is only a fallback.
		sAdcolonyId 		= UMMobclickController.getConfigParams( "adcolony_app_id" );
		if (true == TextUtils.isEmpty(sAdcolonyId))
		{
			// getIdentifier returns 0 when no such resource exists, hence the check below.
			resId = sActivity.getResources().getIdentifier("adcolony_app_id", "string", sActivity.getPackageName());
			if (resId > 0)
			{
				sAdcolonyId 	= sActivity.getResources().getString(resId);
			}
		}
		if( !TextUtils.isEmpty( sAdcolonyId ) )
		{
			Log.e( TAG,"初始化++"+sActivity+"++ sAdcolonyId:"+sAdcolonyId );

			// If Protocol reports AdColony as disabled, isHasInit stays false; a later init call
			// can try again, and until then every load does nothing.
			boolean enableAdcolony 	= Protocol.isOpen( "adcolony_app_id" , "adcolony_app_id" );
			Log.i( TAG, "enableAdcolony : "+enableAdcolony );
			// initVideo and initBanner both delegate here, so this guard keeps SDK configuration
			// to a single run however many init methods are called.
			if( isHasInit == false )
			{
				Cocos2dxHelper.sendCustomEventToCpp( "onAdSdkInitStart",  "AdColony" );
				if( enableAdcolony )
				{
					// Both zone ids are registered at configure time; the listener later matches
					// callbacks against the same two keys.
					AdColony.configure(sActivity, sAdcolonyId, ApplicationInfo.getInfoByKey("adcolony_video_id"), ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"));
					AdColony.setRewardListener(rewardListener);
					isHasInit 		= true;
					Cocos2dxHelper.sendCustomEventToCpp( "onVideoAdInitStart",adName);
					Cocos2dxHelper.sendCustomEventToCpp( "onFullscreenAdInitStart",adName);
				}
			}
		}
	}
	public void initVideo(Activity sActivity)
	{
		initFullscreen( sActivity );
	}
	public void initBanner(Activity sActivity)
	{
		initFullscreen( sActivity );
	}

	public void addBannerView(RelativeLayout sRelativeLayout,RelativeLayout.LayoutParams vLayoutParams)
	{
	}
	public boolean isBannerShow() {
		return false;
	}

	public boolean isFullscreenCanShow() 
	{
		return isAdcolonyFullscreenHasReady;
	}

	public boolean isVideoCanShow() 
	{
		return isAdcolonyVideoHasReady;
	}


	public void loadFullscreen()
	{
		super.loadFullscreen();
		// The request is posted through Protocol.runOnUIThread with FULLSCREEN_LOAD_INTERVAL_TIME;
		// nothing happens if the SDK was not configured.
		Protocol.runOnUIThread(new Runnable() 
		{
			public void run() 
			{
				if( isHasInit && !isRequesting) 
				{
					isRequesting = true;
					Log.i( TAG, "loadAdcolonyFullscreen wait" );

					isRequesting = false;

					Log.i( TAG, "loadAdcolonyFullscreen start" );

					Log.i( TAG, "loadAdcolony fullscreen  zonid " +ApplicationInfo.getInfoByKey("adcolony_fullscreen_id") );
					// The result arrives asynchronously in listener as onRequestFilled or
					// onRequestNotFilled.
					AdColony.requestInterstitial(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"), listener);
					if( isAdcolonyFullscreenHasReady )
					{

					}
				}
			}
		}, FULLSCREEN_LOAD_INTERVAL_TIME );
	}

	@Override
	public void loadVideo() 
	{

		// Checked before scheduling, so calls from several callbacks at once (no-fill, close,
		// expiry) collapse into one pending request.
		if( isHasInit && !isVideoRequesting)
		{
			isVideoRequesting = true;
			Protocol.runOnUIThread(new Runnable() 
			{
				public void run() {
					isVideoRequesting = false;
					Log.i( TAG, "loadAdcolony start" );

					Log.i( TAG, "loadAdcolony zonid " +ApplicationInfo.getInfoByKey("adcolony_video_id") );
					// The third argument passes no ad options.
					AdColony.requestInterstitial(ApplicationInfo.getInfoByKey("adcolony_video_id"), listener,null);
					if( isAdcolonyVideoHasReady )
					{
					}
				}
			}, VIDEO_LOAD_INTERVAL );
		}
	}

	public void loadBanner() {
		super.loadBanner();
	}

	public void showFullscreen() 
	{
		Log.i( TAG, "showAdcolonyFullscreen "  );
		// Requires both the ready flag and a stored ad; otherwise the call does nothing and sends
		// no event.
		if( isAdcolonyFullscreenHasReady  )
		{
			if (myAd != null) {
				myAd.show();
			}
		}
	}

	public void showVideo() 
	{
		Log.i( TAG, "showAdcolonyVideo "  );
		if( isAdcolonyVideoHasReady  )
		{
			if (myRewardAd != null) {
				myRewardAd.show();
			}
		}
	}
	public void showBanner() 
	{
	}
	public void hideBanner() 
	{
	}

	public void setBannerSetPosition(RelativeLayout adContainer, RelativeLayout.LayoutParams layoutParams) {
	}


	/**
	 * No banner exists for this network, so callers get null.
	 */
	public Object getBannerView() {
		return null;
	}

	/**
	 * Shared by both zones: each callback compares the ad's zone id with both configured ids, so
	 * an ad whose zone matches neither is ignored.
	 */
	private AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
		@Override
		public void onRequestFilled(AdColonyInterstitial ad) {
			//Ad passed back in request filled callback, ad can now be shown

			//全屏广告请求成功
			if (ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"))) {
				Log.e( TAG, " recivie fullscreen ad  " );
				UMMobclickController.event( "A_AdcolonyAd_FullScreenAd_OnAdReceived", null);
				Cocos2dxHelper.sendCustomEventToCpp( "onFullscreenAdReceive",adName);
				isAdcolonyFullscreenHasReady = true;
				myAd = ad;
				// Also marks fullscreen as ready in Protocol's shared flag.
				Protocol.isFullscreenHasReady = true;
			}

			//广告请求成功
			if (ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))) {
				Log.e(TAG, "recivie ad" );
					UMMobclickController.event( "A_AdcolonyAd_VideoAd_onAdLoad", null);
					Cocos2dxHelper.sendCustomEventToCpp( "onVideoAdReceive",adName);
					isAdcolonyVideoHasReady = true;
				myRewardAd = ad;
			}
		}
		@Override
		public void onRequestNotFilled(AdColonyZone zone) {
			//No ad to show at this time

			//全屏广告请求失败
			if (zone.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id")))
			{
				// Retries while the inherited counter is at most AD_LOADING_TRYCOUNT; with a try
				// count of 3, counts 0 to 3 give four retries, and a fifth no-fill only logs.
				if(FULLSCREEN_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT)
				{
					Log.e( "测试","fullscreen adcolonyAd 超过最大失败次数了");
				}
				else {
					Log.e(TAG, "fullscreen error no fill" + zone.getZoneType());
					Log.e(TAG, "fullscreen zone.getZoneID() " + zone.getZoneID());
					UMMobclickController.event("A_AdcolonyAd_FullScreenAd_onError", "no fill");
					Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", adName,0);
					// The counter is raised after the new request is scheduled; the request itself
					// runs later on the UI thread.
					loadFullscreen();
					FULLSCREEN_LOADINGFAIL_NUM++;
				}
			}

			//广告请求失败
			if (zone.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))) {
				Log.e(TAG, "error no fill" + zone.getZoneType());
				Log.e(TAG, "zone.getZoneID() " + zone.getZoneID());
				Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail", adName,0);
				UMMobclickController.event("A_AdcolonyAd_VideoAd_onAdFailedToLoad", "no fill");
				loadVideo();
			}
		}
		@Override
		public void onOpened(AdColonyInterstitial ad) {
			Log.e(TAG, "onOpened ad " );
			// The video branch reports display, which the native side receives as
			// onVideoAdDisplayed.
			if (ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))) {
				Log.e(TAG, "onAdStart" );
				UMMobclickController.event( "A_AdcolonyAd_VideoAd_onAdOpened", null);
				Cocos2dxHelper.sendCustomEventToCpp( "onVideoAdDisplayed",adName);
			}
			if (ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"))) {
				Log.e(TAG, "onFullscreenAdStart" );
				UMMobclickController.event( "A_AdcolonyAde_FullScreenAd_adDisplayed", null);
				Cocos2dxHelper.sendCustomEventToCpp( "onFullscreenAdOpen",adName);
			}
		}

		@Override
		public void onClosed(AdColonyInterstitial ad) {
			Log.e(TAG, "onClosed" );
			// Closing a video clears the ready flag and requests the next video; completion comes
			// from the reward listener alone.
			if (ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))) {
				UMMobclickController.event( "A_AdcolonyAd_VideoAd_onVideoClosed", null);
				Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden",adName);
				isAdcolonyVideoHasReady = false;
				loadVideo();
			}
			if (ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"))) {
				UMMobclickController.event( "A_AdcolonyAd_FullScreenAd_onClosed", null);
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose",adName);
				isAdcolonyFullscreenHasReady = false;
				loadFullscreen();
			}

		}

		@Override
		public void onExpiring(AdColonyInterstitial ad) {
			// 请求另一个广告为下一个广告显示
			if (ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"))) {
				// The flag is cleared before reloading so showFullscreen will not play the
				// expiring ad.
				isAdcolonyFullscreenHasReady = false;
				loadFullscreen();
			}
			if (ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))) {
				isAdcolonyVideoHasReady = false;
				loadVideo();
			}
		}

		@Override
		public void onAudioStarted(AdColonyInterstitial ad) {
		}

		@Override
		public void onAudioStopped(AdColonyInterstitial ad) {
		}

		@Override
		public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
		}

		@Override
		public void onLeftApplication(AdColonyInterstitial ad) {
		}

		@Override
		public void onClicked(AdColonyInterstitial ad) {
			Log.e(TAG, "isCTAClicked" );
			if (ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))) {
				UMMobclickController.event( "A_AdcolonyAd_VideoAd_onAdLeftApplication", null);
				Cocos2dxHelper.sendCustomEventToCpp( "onVideoAdClicked", adName);
			}
			if (ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"))) {
				UMMobclickController.event( "A_AdcolonyAd_FullScreenAd_onAdClicked", null);
				// The fullscreen click event carries no ad name, unlike the other events sent
				// here.
				Cocos2dxHelper.sendCustomEventToCpp( "onFullscreenAdClicked" );
			}
		}
	};
	/**
	 * Registered in initFullscreen. It reports completion for a successful reward only, and clears
	 * the video ready flag so showVideo will not replay the rewarded ad.
	 */
	private AdColonyRewardListener rewardListener = new AdColonyRewardListener() {
		@Override
		public void onReward(AdColonyReward reward) {
			Log.e(TAG, "completed" );
			if (reward.success()) {
				UMMobclickController.event( "A_AdcolonyAd_VideoAd_onVideoCompleted", null);
				Cocos2dxHelper.sendCustomEventToCpp( "onVideoCompleted" );
			}
			isAdcolonyVideoHasReady = false;
		}
	};


	/**
	 * The activity lifecycle hooks do nothing for this network.
	 */
	public void onStart() 
	{
	}

	public void onCreate() 
	{
	}

	public void onPause() 
	{
	}

	public void onStop() 
	{
	}

	public void onResume()
	{
	}

	public void onDestroy() 
	{
	}
}
