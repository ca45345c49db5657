/*
 * Wraps the Facebook Audience Network banner, interstitial and rewarded video ads behind the
 * BaseAd interface as one shared instance. Each SDK callback goes both to analytics events and to
 * the Cocos2d-x C++ side through Cocos2dxHelper.sendCustomEventToCpp. Each init method builds its
 * SDK object only when the Protocol.isOpen switch is on and, except for video (whose id is checked
 * separately), the placement id is non-empty. Load, show and can-show calls null-check that
 * object, so they do nothing until init succeeds. Ready flags are cleared when a load starts and
 * set by onAdLoaded. Closing an interstitial or video schedules the next load.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FacebookAd extends BaseAd {
	private String TAG = FacebookAd.class.getName();
	private String adName = "Facebook";
	private AdView sFacebookBanner;
	private InterstitialAd sFacebookAd;
	/**
	 * Static, unlike the other ready flags; with the single instance from getInstance it behaves
	 * the same. Set by the banner onAdLoaded and cleared at the start of loadBanner.
	 */
	private static boolean isFacebookBannerHasReady = false;
	private RewardedVideoAd faceBookRewardedVideoAd;
	/**
	 * Set when an interstitial has loaded; cleared when a load runs and when showFullscreen is
	 * called, so one loaded ad is offered only once.
	 */
	private boolean sFacebookFullscreenHasReady = false;
	private boolean sFacebookVideoHasReady = false;

	private InterstitialAdListener sFacebookFullscreenListener = new InterstitialAdListener() {
		@Override
		public void onInterstitialDisplayed(Ad ad) {
			// Interstitial ad displayed callback
			Log.i(TAG, "Facebook adDisplayed ");
			UMMobclickController.event("Facebook_InterstitialAd_adDisplayed", null);
			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen",adName);
		}

		@Override
		public void onInterstitialDismissed(Ad ad) {
			// Interstitial dismissed callback
			Log.e(TAG, "Facebook onClosed");
			UMMobclickController.event("Facebook_InterstitialAd_onClosed", null);
			// Reloading on dismissal prepares the next interstitial; loadFullscreen waits
			// FULLSCREEN_LOAD_INTERVAL_TIME before asking the SDK.
			loadFullscreen();
			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", adName);
		}

		@Override
		public void onError(Ad ad, AdError adError) {
			// Ad error callback
			Log.i(TAG, "Facebook onAdFailedToLoad to load,ErrorCode: " + adError.getErrorCode());
			Log.i(TAG, "Facebook onAdFailedToLoad to load,ErrorMessage:" + adError.getErrorMessage());
			// Strict greater-than on the shared counter: with AD_LOADING_TRYCOUNT of 3, counts 0
			// through 3 each retry, so four retries run before failures are only logged. The fail
			// event reaches C++ only in the retry branch.
			if(FULLSCREEN_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT)
			{
				Log.e("测试","fullscreen facebook 超过最大失败次数了");
			}
			else
			{
				Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail",adName,adError.getErrorCode());
				loadFullscreen();
				FULLSCREEN_LOADINGFAIL_NUM ++;
				UMMobclickController.event("Facebook_InterstitialAd_onError", String.valueOf(adError.getErrorCode()));
			}
		}

		@Override
		public void onAdLoaded(Ad ad) {
			Log.i(TAG, "Facebook onAdLoaded ");
			UMMobclickController.event("Facebook_InterstitialAd_onAdLoaded", null);
			sFacebookFullscreenHasReady = true;
			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", adName);
			// Also sets the shared Protocol flag so code outside this class can see that a
			// fullscreen ad is ready.
			Protocol.isFullscreenHasReady = true;
		}

		@Override
		public void onAdClicked(Ad ad) {
			UMMobclickController.event("Facebook_InterstitialAd_onAdClicked", null);
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			Log.i(TAG, "Facebook onLoggingImpression received ");
		}
	};

	private RewardedVideoAdListener facebookAdLoadListener = new RewardedVideoAdListener() {
		@Override
		public void onRewardedVideoCompleted() {
			Log.e(TAG, "onRewardedVideoCompleted");
			Log.i(TAG, "facebook onVideoCompleted ");
			UMMobclickController.event("A_Facebook_VideoAd_onVideoCompleted", null);
			Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
		}

		@Override
		public void onError(Ad ad, AdError adError) {
			Log.i(TAG, "facebook onVideoFail code:" + adError.getErrorCode());
			UMMobclickController.event("A_Facebook_VideoAd_onAdFailedToLoad", "" + adError.getErrorCode());
			Log.e(TAG, "onFailedReceiveFacebookVideo");
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail", adName, adError.getErrorCode());
			// Unlike the interstitial and banner listeners, there is no retry cap here: each video
			// load error schedules another load after VIDEO_LOAD_INTERVAL.
			loadVideo();
		}

		@Override
		public void onAdLoaded(Ad ad) {
			Log.i(TAG, "facebook video recevive code");
			sFacebookVideoHasReady = true;
			UMMobclickController.event("A_Facebook_VideoAd_onAdLoad", "");
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", adName);
		}

		@Override
		public void onAdClicked(Ad ad) {
			Log.i(TAG, "facebook video onClick");
			UMMobclickController.event("A_Facebook_VideoAd_onAdLeftApplication", null);
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked", adName);
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			Log.d(TAG, "Rewarded video ad impression logged!");
			UMMobclickController.event("A_Facebook_VideoAd_onAdStarted", "");
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", adName);
		}

		@Override
		public void onRewardedVideoClosed() {
			UMMobclickController.event("A_Facebook_VideoAd_onVideoClosed", null);
			Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", adName);
			// Reloading after close prepares the next rewarded video.
			loadVideo();
		}
	};

	private AdListener sFacebookBannerListener = new AdListener() {
		@Override
		public void onError(Ad ad, AdError adError) {
			// Same cap rule as the interstitial listener, but counted with BANNER_LOADINGFAIL_NUM.
			if(BANNER_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT)
			{
				Log.e("测试","banenr facebook 超过最大失败次数了");
			}
			else
			{
				Log.e(TAG, "facebook监听  横幅广告加载失败！  错误码为：" + adError.getErrorCode());
				Log.e(TAG, "facebook监听  横幅广告加载失败！  错误信息为：" + adError.getErrorMessage());
				Cocos2dxHelper.sendCustomEventToCpp("onBannerAdLoadFail", adName, adError.getErrorCode());
				UMMobclickController.event("Facebook_BannerAd_OnAdFailedToLoad", String.valueOf(adError.getErrorCode()));
				loadBanner();
				BANNER_LOADINGFAIL_NUM ++;
			}
		}

		@Override
		public void onAdLoaded(Ad ad) {
			Log.i(TAG, "Facebook BannerAd received ");
			UMMobclickController.event("Facebook_BannerAd_OnAdReceived", null);
			Cocos2dxHelper.sendCustomEventToCpp("onBannerAdReceive", adName);
			isFacebookBannerHasReady = true;
			// If the game asked for a banner before one was ready, it is shown as soon as this
			// load completes, if ads are allowed. A banner that is already shown is not shown again.
			if (BannerAd.isShow == true && BannerAd.isBannerhasShow != true && Protocol.isAllowAd()) {
				showBanner();
			}
		}

		@Override
		public void onAdClicked(Ad ad) {
			UMMobclickController.event("Facebook_BannerAd_OnAdClicked", null);
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			Log.i(TAG, "Facebook onLoggingImpression received ");
		}
	};

	private FacebookAd() {

	}

	/**
	 * Holder idiom: the instance is created when getInstance first touches SingletonHolder, and
	 * class initialisation makes that happen once, even across threads.
	 */
	private static class SingletonHolder {
		private static final FacebookAd instance = new FacebookAd();
	}

	public static FacebookAd getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * The lifecycle hooks are all empty; the SDK objects are not paused or destroyed here.
	 */
	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {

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

	}

	@Override
	public void initFullscreen(Activity sActivity) {
		boolean enablefacebook = Protocol.isOpen("enable_facebook_fullscreen_ad", "enable_facebook_fullscreen_ad");
		Log.i(TAG, "enable_facebook_fullscreen_ad:" + enablefacebook);
		// Both the remote switch and a non-empty id are needed; otherwise sFacebookAd stays null
		// and isFullscreenCanShow returns false.
		if (enablefacebook &&!TextUtils.isEmpty(Protocol.sFacebookInterstitialId)) {
			Log.i(TAG, "startFacebook");
			Cocos2dxHelper.sendCustomEventToCpp("onAdSdkInitStart",adName);
			// Built from Protocol.sActivity's application context; the sActivity parameter is not
			// used in this method.
			sFacebookAd = new InterstitialAd(Protocol.sActivity.getApplicationContext(), Protocol.sFacebookInterstitialId);
			sFacebookAd.setAdListener(sFacebookFullscreenListener);
			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart",adName);
		}
	}

	@Override
	public void initVideo(Activity sActivity) {
		boolean enableFacebook = Protocol.isOpen("enable_Facebook_video_ad","enable_Facebook_video_ad");
		Log.i(TAG, "enable_Facebook_video_ad : " + enableFacebook);
		if (enableFacebook) {
			Log.d(TAG, "Facebook_video_start");
			if (!TextUtils.isEmpty(Protocol.sFacebookVieoId)) {
				Log.d(TAG, "Facebook_video是 Protocol.sFacebookVieoId:" + Protocol.sFacebookVieoId);
				try {
					// Inside a try, so a failing constructor leaves faceBookRewardedVideoAd null
					// and the later video calls do nothing.
					faceBookRewardedVideoAd = new RewardedVideoAd(sActivity, Protocol.sFacebookVieoId);
					faceBookRewardedVideoAd.setAdListener(facebookAdLoadListener);
					Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart",adName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Log.e(TAG, "not start Facebook");
		}
	}

	@Override
	public void initBanner(Activity sActivity) {
		//加载Facebook
		boolean enablefacebook = Protocol.isOpen("enable_facebook_banner_ad", "enable_facebook_banner_ad");
		// The null check means repeat calls keep the first AdView and its listener.
		if (enablefacebook && !TextUtils.isEmpty(Protocol.sFacebookBannerId) && sFacebookBanner == null) {
			try {
				sFacebookBanner = new AdView(Protocol.sActivity.getApplicationContext(), Protocol.sFacebookBannerId, AdSize.BANNER_HEIGHT_50);
				sFacebookBanner.setAdListener(sFacebookBannerListener);
				// Starts invisible so it can be placed in the layout and loaded before the game
				// asks for it; showBanner makes it VISIBLE.
				sFacebookBanner.setVisibility(View.INVISIBLE);
				Cocos2dxHelper.sendCustomEventToCpp("onBannerAdInitStart",adName);
				Log.i(TAG, "startAppLovinBanner");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addBannerView(RelativeLayout bannerRootView, RelativeLayout.LayoutParams layoutParams) {
		// Does nothing if any argument is null, for example when initBanner created no banner.
		if (bannerRootView != null && sFacebookBanner != null && layoutParams != null) {
			bannerRootView.addView(sFacebookBanner, layoutParams);
		}
	}

	@Override
	public boolean isBannerShow() {
		// Reports whether a banner has loaded, not whether it is on screen.
		if (sFacebookBanner != null && isFacebookBannerHasReady == true) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isFullscreenCanShow() {
		if (sFacebookAd != null && sFacebookFullscreenHasReady) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isVideoCanShow() {
		// Needs the SDK's own loaded state, no expiry reported by isAdInvalidated, and the local
		// flag; a loaded ad that later expired is rejected.
		if (faceBookRewardedVideoAd != null && faceBookRewardedVideoAd.isAdLoaded() && !faceBookRewardedVideoAd.isAdInvalidated() && sFacebookVideoHasReady) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void loadFullscreen() {
		super.loadFullscreen();
		// Runs on the UI thread after FULLSCREEN_LOAD_INTERVAL_TIME. The flag is cleared inside
		// the runnable, so until it runs, isFullscreenCanShow still reflects the earlier state.
		Protocol.runOnUIThread(new Runnable() {
			public void run() {
				Log.i(TAG, "loadAppLovin check");
				sFacebookFullscreenHasReady = false;
				if (sFacebookAd != null) {
					Log.i(TAG, "loadFacebook: ");
					try {
						sFacebookAd.loadAd();
						// loadAd starts an asynchronous request, so this check only catches an ad
						// the SDK already holds; otherwise onAdLoaded sets the flag later.
						if(sFacebookAd.isAdLoaded())
							sFacebookFullscreenHasReady = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		},FULLSCREEN_LOAD_INTERVAL_TIME);
	}

	@Override
	public void loadVideo() {
		Protocol.runOnUIThread(new Runnable() {
			public void run() {
				sFacebookVideoHasReady = false;
				Log.i(TAG, "loadFacebook start");

				if (faceBookRewardedVideoAd != null) {
					faceBookRewardedVideoAd.loadAd();
				}
				// Same as the interstitial path: this is normally false right after loadAd, and
				// the flag is set by onAdLoaded.
				if (faceBookRewardedVideoAd != null && faceBookRewardedVideoAd.isAdLoaded() && !faceBookRewardedVideoAd.isAdInvalidated()) {
					sFacebookVideoHasReady = true;
				}
			}
		},VIDEO_LOAD_INTERVAL);
	}

	@Override
	public void loadBanner() {
		super.loadBanner();
		try {
			// Clearing the flag before the request makes isBannerShow report false until
			// onAdLoaded fires again.
			if(isFacebookBannerHasReady)
				isFacebookBannerHasReady = false;
			if(sFacebookBanner!=null)
			{
				sFacebookBanner.loadAd();
				Log.i(TAG, "loadFacebookBanner: ");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("测试",e.getMessage());
		}
	}

	@Override
	public void showFullscreen() {
		// Cleared before showing so the same ad is not offered twice; the next one is loaded when
		// the interstitial is dismissed.
		sFacebookFullscreenHasReady = false;
		if (sFacebookAd != null) {
			sFacebookAd.show();
		}
	}

	@Override
	public void showVideo() {
		// An expired video is not shown; a reload is scheduled instead, and the caller gets no
		// video and no event from this call.
		if (faceBookRewardedVideoAd != null && faceBookRewardedVideoAd.isAdInvalidated()) {
			Log.d(TAG, "facebook视频广告超时无效 重新load");
			loadVideo();
		} else {
			Log.d(TAG, "显示facebook视频广告");
			if (faceBookRewardedVideoAd != null) {
				faceBookRewardedVideoAd.show();
			}
		}
	}

	@Override
	public void showBanner() {
		// Set before the null check, so it is true even when no banner view exists. After that,
		// the banner onAdLoaded no longer auto-shows.
		BannerAd.isBannerhasShow = true;
		if (sFacebookBanner != null) {
			Log.d(TAG, "显示facebook横幅");
			sFacebookBanner.setVisibility(View.VISIBLE);
		} else {
			Log.d(TAG, "sFacebookBanner is null");
		}
	}

	@Override
	public void hideBanner() {
		try {
			if (sFacebookBanner != null) {
				// GONE frees the banner's space in the layout, unlike the INVISIBLE state set at
				// init.
				sFacebookBanner.setVisibility(View.GONE);
				Cocos2dxHelper.sendCustomEventToCpp("onBannerAdHide",adName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("测试",e.getMessage());
		}
	}

	@Override
	public void setBannerSetPosition(RelativeLayout myview, RelativeLayout.LayoutParams layoutParams) {
		if (sFacebookBanner != null && myview != null && layoutParams != null) {
			// Removing first keeps the view from having two parents, since addView throws if the
			// view already has one; removing a view that is not a child has no effect.
			myview.removeView(sFacebookBanner);
			myview.addView(sFacebookBanner, layoutParams);
		}
	}

	@Override
	public String getAdName() {
		return adName;
	}

	@Override
	public Object getBannerView()
	{
		// Returns null when initBanner created no banner.
		return sFacebookBanner;
	}
}
