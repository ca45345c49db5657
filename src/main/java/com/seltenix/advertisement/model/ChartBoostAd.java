/*
 * Adapts the Chartboost SDK to the game's BaseAd contract. It serves interstitials at location
 * "Default" and rewarded videos at location "Game Over", and has no banner support. onCreate
 * starts the SDK at most once and registers the delegate, and the other lifecycle hooks forward
 * each Activity event to Chartboost by hand. Cache requests run on the UI thread after a delay.
 * The delegate reports load, display, click, close and failure to analytics and to the Cocos2d-x
 * C++ side, and it requests a new ad after every failure or close. onCreate must succeed in
 * setting isHasInit before initFullscreen or initVideo will do anything.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * One shared instance backs both ad kinds, so the readiness flags and the init flags inherited
 * from BaseAd are common to every caller.
 */
public class ChartBoostAd extends BaseAd {

    private String TAG = ChartBoostAd.class.getName();
    private String adName = "Chartboost";

    /**
     * Set to true when an interstitial is cached, and reset to false on a load failure or a close.
     * It is written both by the load runnable and by the delegate.
     */
    private boolean chartboostFullscreenHasReady = false;
    /**
     * The rewarded-video counterpart of the flag above. It follows the same true-on-cache and
     * false-on-fail-or-close rule.
     */
    private boolean chartboostVideoHasReady = false;

    /**
     * Holder idiom: the JVM builds the instance when getInstance first touches this class, which
     * makes creation lazy and thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final ChartBoostAd instance = new ChartBoostAd();
    }

    private ChartBoostAd() {
    }

    public static ChartBoostAd getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public void initFullscreen(Activity sActivity) {
        // This runs only after onCreate has started the SDK and only once. Here it just notifies
        // C++ that init has begun; the real SDK start already happened in onCreate.
        if (isHasInit && !isHasFullscreenInit) {
            isHasFullscreenInit = true;
            Log.i(TAG, "chartboots : init ");
            Cocos2dxHelper.sendCustomEventToCpp("onAdSdkInitStart", adName);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", adName);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart", adName);
        }
    }

    @Override
    public void initVideo(Activity sActivity) {
        // Video and fullscreen share one init flag, so calling both initVideo and initFullscreen
        // sends the three start events only once.
        initFullscreen(sActivity);
    }

    /**
     * Banners are not offered by this adapter, so the banner methods do nothing and report no
     * banner.
     */
    @Override
    public void initBanner(Activity sActivity) {
    }

    @Override
    public void addBannerView(RelativeLayout layout, RelativeLayout.LayoutParams params) {
    }

    @Override
    public boolean isBannerShow() {
        return false;
    }

    @Override
    public boolean isFullscreenCanShow() {
        // This asks the SDK's cache directly on each call rather than reading
        // chartboostFullscreenHasReady.
        Log.i(TAG, "isFullscreenCanShow " + Chartboost.hasInterstitial("Default"));
        return Chartboost.hasInterstitial("Default");
    }

    @Override
    public boolean isVideoCanShow() {
        Log.i(TAG, "isVideoCanShow " + Chartboost.hasRewardedVideo("Game Over"));
        return Chartboost.hasRewardedVideo("Game Over");
    }

    @Override
    public void loadVideo() {
        Log.i(TAG, "loadChartboots wait");
        // The request is posted with the delay VIDEO_LOAD_INTERVAL. Because the delegate calls
        // loadVideo after every failure or close, this delay also paces the retries.
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadChartboots start");
                Chartboost.cacheRewardedVideo("Game Over");
                // This check is true right after the request only if a video was already cached.
                // Otherwise the flag is set later by didCacheRewardedVideo.
                if(Chartboost.hasRewardedVideo("Game Over")){
                    chartboostVideoHasReady = true;
                }
            }
        },VIDEO_LOAD_INTERVAL);
    }

    @Override
    public void showFullscreen() {
        // When nothing is cached the call only logs. No event goes to C++, so the caller gets no
        // show-failed signal.
        if (Chartboost.hasInterstitial("Default")) {
            Log.i(TAG, "showFullscreen is yes");
            Chartboost.showInterstitial("Default");
        } else {
            Log.i(TAG, "showFullscreen is no");
        }
    }

    @Override
    public void showVideo() {
        if (Chartboost.hasRewardedVideo("Game Over")) {
            Log.i(TAG, "showVideo is yes");
            Chartboost.showRewardedVideo("Game Over");
        } else {
            Log.i(TAG, "showVideo is no");
        }
    }

    @Override
    public void showBanner() {
    }

    @Override
    public void hideBanner() {
    }


    @Override
    public void setBannerSetPosition(RelativeLayout layout, RelativeLayout.LayoutParams params) {
    }

    @Override
    public void loadFullscreen() {
        // The base class runs its own loadFullscreen logic before the delayed request is posted.
        super.loadFullscreen();
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadCharboots fullscreen");
                // Unlike loadVideo, SDK exceptions here are caught and logged, so a failing cache
                // call cannot crash the UI thread.
                try {
                    Chartboost.cacheInterstitial("Default");
                    if(Chartboost.hasInterstitial("Default")){
                        chartboostFullscreenHasReady = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,e.getMessage());
                }

            }
        },FULLSCREEN_LOAD_INTERVAL_TIME);
    }

    @Override
    public Object getBannerView() {
        return null;
    }

    @Override
    public void onStart() {
        try {
            // The activity comes from Protocol.sActivity, not from a parameter. As in every
            // lifecycle hook, exceptions are logged and swallowed.
            Chartboost.onStart(Protocol.sActivity);
            Chartboost.setActivityAttrs(Protocol.sActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());

        }
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        try {
            // The guard makes repeated onCreate calls harmless. The SDK starts only if the remote
            // switch is on and both the app id and the signature are non-empty.
            if (!isHasInit) {
                boolean enableChartboots = Protocol.isOpen("enable_chartboost_fullscreen_ad",
                        "enable_chartboost_fullscreen_ad");
                Log.i(TAG, "enable_chartboost_fullscreen_ad : " + enableChartboots);
                if (enableChartboots && !TextUtils.isEmpty(Protocol.sChartboostId) &&
                        !TextUtils.isEmpty(Protocol.sChartboostSignature)) {
                    try {
                        // The flag is set before startWithAppId, so a start that throws still
                        // counts as initialised and is never retried.
                        isHasInit = true;
                        Chartboost.startWithAppId(Protocol.sActivity, Protocol.sChartboostId,
                                Protocol.sChartboostSignature);
                        // Automatic activity callbacks are turned off, so the SDK depends on the
                        // onStart through onDestroy forwarding in this class.
                        Chartboost.setActivityCallbacks(false);
                        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
                        // The delegate is registered before onCreate is forwarded, so cache and
                        // display callbacks from then on reach chartboostListener.
                        Chartboost.setDelegate(chartboostListener);
                        Chartboost.onCreate(Protocol.sActivity);
                        Chartboost.setActivityAttrs(Protocol.sActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, e.getMessage());

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());

        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        try {
            Chartboost.onPause(Protocol.sActivity);
            Chartboost.setActivityAttrs(Protocol.sActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());

        }
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        try {
            Chartboost.onStop(Protocol.sActivity);
            Chartboost.setActivityAttrs(Protocol.sActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());

        }
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        try {
            Chartboost.onResume(Protocol.sActivity);
            Chartboost.setActivityAttrs(Protocol.sActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());

        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        try {

            // Like the other hooks, this calls setActivityAttrs right after forwarding the
            // lifecycle event.
            Chartboost.onDestroy(Protocol.sActivity);
            Chartboost.setActivityAttrs(Protocol.sActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());

        }
    }

    /**
     * This field is created along with the singleton. The anonymous delegate writes the outer
     * readiness flags and calls loadVideo and loadFullscreen to reload.
     */
    private ChartboostDelegate chartboostListener = new ChartboostDelegate() {

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            Log.e(TAG,"shouldDisplayRewardedVideo:"+location);
            Log.i(TAG, String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'",
                    location == null ? "null" : location));
            // Returning true lets the SDK show every cached rewarded video without extra checks.
            return true;
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            Log.e(TAG,"didCacheRewardedVideo:"+location);
            Log.i(TAG, String.format("DID CACHE REWARDED VIDEO: '%s'",
                    location == null ? "null" : location));
            // The readiness flag is set before C++ is told with onVideoAdReceive, so anything that
            // reads the flag when handling that event sees true.
            chartboostVideoHasReady = true;
            UMMobclickController.event("Chartboost_VideoAd_onAdLoaded", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", adName);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            Log.e(TAG,"didFailToLoadRewardedVideo++location"+location+"++errorNmae"+error.name());
            Log.i(TAG, String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s",
                    location == null ? "null" : location, error.name()));
            UMMobclickController.event("Chartboost_VideoAd_onAdFailedToLoad", error.name());
            // The error's enum ordinal is passed to C++ as a numeric error code, alongside the ad
            // name.
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail", adName, error.ordinal());
            chartboostVideoHasReady = false;
            // A new request goes out after every failure. With VIDEO_LOAD_INTERVAL as the delay,
            // constant failures give one retry per interval.
            loadVideo();
            
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            Log.e(TAG,"didDismissRewardedVideo："+location);
            Log.i(TAG, String.format("DID DISMISS REWARDED VIDEO '%s'",
                    location == null ? "null" : location));
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            Log.e(TAG,"didCloseRewardedVideo："+location);
            Log.i(TAG, String.format("DID CLOSE REWARDED VIDEO '%s'",
                    location == null ? "null" : location));
            UMMobclickController.event("Chartboost_VideoAd_onAdClosed", null);
            chartboostVideoHasReady = false;
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", adName);
            // The shown video is used up, so the flag is cleared and a fresh cache request is
            // queued for the next show.
            loadVideo();
        }

        @Override
        public void didClickRewardedVideo(String location) {
            Log.e(TAG,"didClickRewardedVideo："+location);
            Log.i(TAG, String.format("DID CLICK REWARDED VIDEO '%s'",
                    location == null ? "null" : location));
            UMMobclickController.event("Chartboost_VideoAd_onAdClicked", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked", adName);
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            Log.e(TAG,"didCompleteRewardedVideo++location:"+location+"++reward："+reward);
            Log.i(TAG, String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d",
                    location == null ? "null" : location, reward));
            UMMobclickController.event("Chartboost_VideoAd_onVideoCompleted", null);
            // Completion is the reward signal for C++. The reward amount from the SDK is only
            // logged, not forwarded.
            Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted", adName);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            Log.e(TAG,"didDisplayRewardedVideo:"+location);
            Log.i(TAG, String.format("DID DISPLAY REWARDED VIDEO '%s' FOR REWARD",
                    location));
            UMMobclickController.event("Chartboost_VideoAd_onAdOpened", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", adName);
        }

        @Override
        public void willDisplayVideo(String location) {
            Log.e(TAG,"willDisplayVideo:"+location);
            Log.i(TAG, String.format("WILL DISPLAY VIDEO '%s", location));
        }

        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.e(TAG,"shouldRequestInterstitial:"+location);
            Log.i(TAG, "SHOULD REQUEST INTERSTITIAL '" + (location == null ?
                    "null" : location));
            // Returning true allows the SDK to fetch interstitials for any location.
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.e(TAG,"shouldDisplayInterstitial:"+location);
            Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + (location == null ?
                    "null" : location));
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.e(TAG,"didCacheInterstitial:"+location);
            Log.i(TAG, "DID CACHE INTERSTITIAL '" + (location == null ?
                    "null" : location));
            UMMobclickController.event("Chartboost_FullScreenAd_onAdLoaded", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", adName);
            // Unlike the video path, C++ is notified with onFullscreenAdReceive before this flag
            // is set.
            chartboostFullscreenHasReady = true;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.e(TAG,"didFailToLoadInterstitial++location:"+location+"++error："+error.name());
            Log.i(TAG, "DID FAIL TO LOAD INTERSTITIAL '" + (location == null ?
                    "null" : location) + " Error: " + error.name());
            // The ordinal is sent as the error code, matching the rewarded-video failure event.
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", adName, error.ordinal());
            UMMobclickController.event("Chartboost_FullScreenAd_onAdFailedToLoad", error.name());
            chartboostFullscreenHasReady = false;
            // Each failure triggers a new delayed loadFullscreen, giving one retry per
            // FULLSCREEN_LOAD_INTERVAL_TIME.
            loadFullscreen();

        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.e(TAG,"didDismissInterstitial++location:"+location);
            Log.i(TAG,
                    "DID DISMISS INTERSTITIAL: " + (location == null ? "null" : location));
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.e(TAG,"didCloseInterstitial++location:"+location);
            Log.i(TAG, "DID CLOSE INTERSTITIAL: " + (location == null ? "null" : location));
            UMMobclickController.event("Chartboost_FullScreenAd_OnAdClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", adName);
            chartboostFullscreenHasReady = false;
            // After a close the flag is reset and a new interstitial is requested, so the next
            // showFullscreen has one to show.
            loadFullscreen();
        }

        @Override
        public void didClickInterstitial(String location) {
            Log.e(TAG,"didClickInterstitial++location:"+location);
            Log.i(TAG, "DID CLICK INTERSTITIAL: " + (location == null ? "null" : location));
            // Interstitial clicks go only to analytics. Unlike video clicks, no event is sent to
            // C++.
            UMMobclickController.event("Chartboost_FullScreenAd_OnAdClicked", null);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            Log.e(TAG,"didDisplayInterstitial++location:"+location);
            Log.i(TAG,
                    "DID DISPLAY INTERSTITIAL: " + (location == null ? "null" : location));
            UMMobclickController.event("Chartboost_FullScreenAd_OnAdOpened", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", adName);
        }

        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
            Log.e(TAG,"didFailToRecordClick++uri:"+uri+"++error："+error.name());
            Log.i(TAG,
                    "DID FAILED TO RECORD CLICK " + (uri == null ? "null" : uri) +
                            ", error: " + error.name());
        }

    };
}
