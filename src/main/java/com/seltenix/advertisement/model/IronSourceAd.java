/*
 * Wraps the IronSource SDK for interstitial, rewarded video and banner units behind the BaseAd
 * interface, as one instance shared by the app. Each init method checks a remote switch and the
 * app key, initialises its own ad unit and attaches a listener. The listeners set the ready flags
 * that the can-show methods read, and send events to the C++ side and to analytics. Closing or
 * failing a unit starts the next load, so loads chain from callbacks; the fail counters and retry
 * limit come from BaseAd. Banner state is also shared with BannerAd through its isShow and
 * isBannerhasShow flags.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Singleton that drives IronSource interstitial, rewarded video and banner units, reporting each
 * event to the C++ side and to analytics.
 */
public class IronSourceAd extends BaseAd {

    /**
     * Null until initBanner creates it; every banner method checks for null before using it.
     */
    private IronSourceBannerLayout sIronSourceBanner;//用于准备填充banner

    private String TAG = IronSourceAd.class.getName();
    /**
     * Set by the ready callback and by the check right after a load, cleared by showFullscreen and
     * at the start of each delayed load; isFullscreenCanShow returns it unchanged.
     */
    private boolean sFullscreenHasReady = false;
    /**
     * Set and cleared by the availability callback, cleared on close and on show failure, and set
     * again by loadVideo's delayed check; isVideoCanShow also asks the SDK.
     */
    private boolean sVideoHasReady = false;
    /**
     * Passed as the network name with most events sent to the C++ side.
     */
    private String adName = "IronSource";
    private IronSourceAd() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final IronSourceAd instance = new IronSourceAd();
    }

    public static IronSourceAd getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    /**
     * Public; read by isBannerShow, cleared by loadBanner and set by onBannerAdLoaded.
     */
    public boolean isIronSourceBannerHasReady = false;//banner准备完成

    @Override
    public void initFullscreen(Activity sActivity) {
        boolean enableIronSource = Protocol.isOpen("enable_ironSource_interstitial_ad", "enable_ironSource_interstitial_ad");
        Log.i(TAG, "enable_ironSource_interstitial_ad : " + enableIronSource);
        // Both the remote switch and a non-empty app key are required; otherwise no init happens
        // and the listener is never set.
        if (enableIronSource && !TextUtils.isEmpty(Protocol.sIronSourceAppKey)) {
            // onAdSdkInitStart goes out before the SDK init and onFullscreenAdInitStart after it,
            // so the second is sent only when the init calls returned without throwing.
            Cocos2dxHelper.sendCustomEventToCpp("onAdSdkInitStart", adName);
            Log.i(TAG, "sIronSourceAppKey:" + Protocol.sIronSourceAppKey);
            Log.i(TAG, "startIronSource");

            // 使用 IronSource
            String id = IronSource.getAdvertiserId(sActivity);
            // Prefers the advertiser id and falls back to the OpenUDID when it is null or empty.
            if (!TextUtils.isEmpty(id)) {
                Log.e(TAG, "userId Fullscreen " + id);
                IronSource.setUserId(id);
            } else {
                String tempid = ApplicationInfo.getOpenUDID(sActivity);
                Log.e(TAG, "userId Fullscreen " + tempid);
                IronSource.setUserId(tempid);
            }
            // Only the interstitial unit is initialised here; video and banner init their own
            // units.
            IronSource.init(sActivity, Protocol.sIronSourceAppKey, IronSource.AD_UNIT.INTERSTITIAL);
            IntegrationHelper.validateIntegration(sActivity);
            IronSource.setAdaptersDebug(true);

            IronSource.setInterstitialListener(sIronSourceListener);

            IronSource.shouldTrackNetworkState(sActivity, true);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", adName);
        }

    }

    /**
     * Field initialisers run in the private constructor, so this listener exists before any init
     * method hands it to the SDK.
     */
    private InterstitialListener sIronSourceListener = new InterstitialListener() {
        //全屏广告显示关闭时调用
        @Override
        public void onInterstitialAdClosed() {
            Log.i(TAG, "onIronSourceClosed to load");
            // Closing starts the next load so another interstitial is ready for the next show.
            loadFullscreen();
            UMMobclickController.event("A_ironSource_FullScreenAd_onClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", adName);


        }

        @Override
        public void onInterstitialAdOpened() {//全屏广告显示调用
            Log.i(TAG, "IronSource onAdOpened ");
            UMMobclickController.event("A_ironSource_FullScreenAd_adDisplayed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", adName);
        }

        //全屏广告 准备就绪
        @Override
        public void onInterstitialAdReady() {
            Log.i(TAG, "IronSource FullScreenAd received ");
            UMMobclickController.event("A_ironSource_FullScreenAd_OnAdReceived", null);
            sFullscreenHasReady = true;//可以显示
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", adName);
            // Sets the shared Protocol flag as well as the local one.
            Protocol.isFullscreenHasReady = true;


        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError error) {
            // An exception anywhere in this block is only printed, and the log line after the
            // block still runs.
            try {
                // Retries stop once the count exceeds AD_LOADING_TRYCOUNT, so with a limit of 3
                // the counts 0 through 3 each trigger a reload, four retries in all. After the cap
                // the return also skips the log below.
                if (FULLSCREEN_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT) {
                    Log.e("测试", "fullscreen ironsource 超过最大失败次数了");
                    return;
                }
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", adName, error.getErrorCode());
                FULLSCREEN_LOADINGFAIL_NUM++;
                // loadFullscreen waits FULLSCREEN_LOAD_INTERVAL_TIME before loading, so retries
                // are spaced by that delay rather than fired back to back.
                loadFullscreen();
                UMMobclickController.event("A_ironSource_FullScreenAd_onError", "" + error.getErrorCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "IronSource onAdFailedToLoad to load " + error.getErrorCode());
        }

        @Override
        public void onInterstitialAdShowSucceeded() {
            UMMobclickController.event("A_ironSource_FullScreenAd_onInterstitialAdShowSucceeded", null);
            Log.i(TAG, "onIronSourceClosed to onInterstitialAdShowSucceeded");

        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError error) {
            Log.i(TAG, "onIronSourceClosed to onInterstitialAdShowFailed");
            UMMobclickController.event("A_ironSource_FullScreenAd_onInterstitialAdShowFailed", null);
            // showFullscreen has cleared the ready flag; no close follows, so the reload starts here.
            loadFullscreen();

        }

        @Override
        public void onInterstitialAdClicked() {
            Log.i(TAG, "IronSource onAdLeftApplication ");
            UMMobclickController.event("A_ironSource_FullScreenAd_onAdClicked", null);

        }
    };

    // 用于填充广告
    @Override
    public void initVideo(Activity sActivity) {
        // This key spells IronSource with a capital I, unlike the interstitial and banner keys;
        // the remote setting must match it exactly.
        boolean enableIronSource = Protocol.isOpen("enable_IronSource_video_ad", "enable_IronSource_video_ad");
        Log.i(TAG, "enable_IronSourceb_video_ad : " + enableIronSource);
        if (enableIronSource) {//如果起用了IronSourceb_sdk
            Log.d(TAG, "IronSource_video_start");
            if (!TextUtils.isEmpty(Protocol.sIronSourceAppKey)) {//如果配置了AppKey
                Log.d(TAG, "IronSource_video是 Protocol.sIronSourceAppKey:" + Protocol.sIronSourceAppKey);
                // An exception here is only printed, which can leave the video listener unset.
                try {
                    // 使用 IronSource 激励广告
                    String id = IronSource.getAdvertiserId(sActivity);
                    if (!TextUtils.isEmpty(id)) {
                        Log.e(TAG, "userId VideoAd " + id);
                        IronSource.setUserId(id);
                    } else {
                        String tempid = ApplicationInfo.getOpenUDID(sActivity);
                        Log.e(TAG, "userId VideoAd" + tempid);
                        IronSource.setUserId(tempid);
                    }
                    // Each init method initialises only its own unit, so a unit whose switch is
                    // off or whose key is empty is not initialised here.
                    IronSource.init(sActivity, Protocol.sIronSourceAppKey, IronSource.AD_UNIT.REWARDED_VIDEO);
                    IronSource.shouldTrackNetworkState(sActivity, true);

                    IronSource.setRewardedVideoListener(pIronSourceAdLoadListener);

                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart", adName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e(TAG, "not start IronSourceVideo");
        }
    }

    private RewardedVideoListener pIronSourceAdLoadListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdStarted() {
            UMMobclickController.event("A_ironSource_VideoAd_onAdStarted", "com_ironSource_lib_VideoAd_onAdStarted");
        }

        @Override
        public void onRewardedVideoAdOpened() {
            UMMobclickController.event("A_ironSource_VideoAd_onAdOpened", "A_ironSource_VideoAd_onAdOpened");
            // Only opening is reported to the C++ side; start and end go to analytics alone.
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", adName);
        }

        // 关闭时，调用loadVideo 去重新加载
        @Override
        public void onRewardedVideoAdClosed() {
            Log.i(TAG, "onRewardedVideoAdClosed :");
            // Marked not ready before the reload so a closed video cannot be shown again.
            sVideoHasReady = false;
            UMMobclickController.event("A_ironSource_VideoAd_onVideoClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", adName);
            loadVideo();
        }

        //视频广告可用状态变化时调用
        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            // Availability drives the flag both ways; a false value also withdraws readiness.
            if (available) {
                Log.i(TAG, "onRewardedVideoAvailabilityChanged :" + available);
                sVideoHasReady = true;//可以显示
                UMMobclickController.event("A_ironSource_VideoAd_onAdLoad", "");
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", adName);
            } else {
                sVideoHasReady = false;
                Log.i(TAG, "onRewardedVideoAvailabilityChanged :" + available);
            }
        }

        @Override
        public void onRewardedVideoAdEnded() {
            Log.i(TAG, "ironSource onRewardedVideoAdEnded ");
            UMMobclickController.event("A_ironSource_VideoAd_onRewardedVideoAdEnded", "");
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            Log.i(TAG, "ironSource onVideoCompleted ");
            // Placement may be null; reward details are logged only when present.
            if (placement != null) {
                Log.i(TAG, placement.getRewardName());
                Log.i(TAG, placement.getPlacementName());
                Log.i(TAG, placement.getRewardAmount() + "");
            }

            UMMobclickController.event("A_ironSource_VideoAd_onVideoCompleted", null);
            // Sent without the network name, unlike the other video events.
            Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");

        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError error) {
            // Cleared before the reload; loadVideo sets it again only if the SDK then reports a
            // video available.
            sVideoHasReady = false;
            Log.i(TAG, "IronSource onVideoFail code:" + error.getErrorCode());
            UMMobclickController.event("A_ironSource_VideoAd_onAdShowToFail", "" + error.getErrorCode());
            // Every show failure is reported under this one event name, whatever the error code.
            Cocos2dxHelper.sendCustomEventToCpp("OnShowVideoFailByLowMemorry");
            Log.e(TAG, "onIronSource show Video fail");
            loadVideo();
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            UMMobclickController.event("A_ironSource_VideoAd_onAdLeftApplication", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked", adName);
        }
    };
    //用于填充Banner

    @Override
    public void initBanner(Activity sActivity) {
        // Unlike initFullscreen and initVideo, this path sets no user id and does not use the
        // sActivity parameter.
        boolean enableIronSource = Protocol.isOpen("enable_ironSource_banner_ad", "enable_ironSource_banner_ad");
        if (enableIronSource) {
            if (!TextUtils.isEmpty(Protocol.sIronSourceAppKey)) {
                // The banner is created only once; later calls do nothing while it exists. It is
                // built on Protocol.sActivity, not on the activity passed in.
                if (sIronSourceBanner == null) {
                    IntegrationHelper.validateIntegration(Protocol.sActivity);
                    Log.i(TAG, "startIronSourceBanner:Protocol.sIronSourceAppKey " + Protocol.sIronSourceAppKey);
                    IronSource.init(Protocol.sActivity, Protocol.sIronSourceAppKey, IronSource.AD_UNIT.BANNER);
                    sIronSourceBanner = IronSource.createBanner(Protocol.sActivity, ISBannerSize.BANNER);
                    sIronSourceBanner.setBannerListener(sIronSourceBannerListener);
                    // Created hidden; showBanner makes it visible once loaded.
                    sIronSourceBanner.setVisibility(View.INVISIBLE);

                    Cocos2dxHelper.sendCustomEventToCpp("onBannerAdInitStart", adName);
                    Log.i(TAG, "startIronSourceBanner");
                }

            }
        }
    }

    private BannerListener sIronSourceBannerListener = new BannerListener() {
        /**
         * 横幅广告加载成功
         */
        @Override
        public void onBannerAdLoaded() {
            UMMobclickController.event("A_IronSource_BannerAd_OnAdLoaded", null);
            isIronSourceBannerHasReady = true;//准备完成
            Cocos2dxHelper.sendCustomEventToCpp("onBannerAdReceive", adName);
            // Auto-show only when a banner is wanted, none is on screen yet, and ads are currently
            // allowed.
            if ((true == BannerAd.isShow) && (true != BannerAd.isBannerhasShow) && Protocol.isAllowAd()) {
                // showBanner sets BannerAd.isBannerhasShow, so while that flag stays true, later
                // loads of this banner do not show it on their own.
                showBanner();
            }
        }

        @Override
        public void onBannerAdLoadFailed(IronSourceError error) {
            try {
                // Same cap as the interstitial, but here the reload is requested before the
                // counter is bumped, and nothing is reported past the cap.
                if (BANNER_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT) {
                    Log.e("测试", "banenr ironsource 超过最大失败次数了");
                } else {
                    Log.e(TAG, "IronSource监听  横幅广告加载失败！  错误信息为：" + error.getErrorMessage());
                    Cocos2dxHelper.sendCustomEventToCpp("onBannerAdLoadFail", adName, error.getErrorCode());
                    UMMobclickController.event("A_IronSource_BannerAd_OnAdFailedToLoad", "" + error.getErrorCode());
                    // loadBanner requests the next banner at once, without the delay that
                    // loadFullscreen uses.
                    loadBanner();
                    BANNER_LOADINGFAIL_NUM++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBannerAdClicked() {
            UMMobclickController.event("A_IronSource_BannerAd_OnAdClicked", null);
        }

        @Override
        public void onBannerAdScreenPresented() {
            UMMobclickController.event("A_IronSource_BannerAd_OnAdOpened", null);
        }

        @Override
        public void onBannerAdScreenDismissed() {
            UMMobclickController.event("A_IronSource_BannerAd_OnAdClosed", null);
        }

        @Override
        public void onBannerAdLeftApplication() {
            Log.i(TAG, "ironsource BannerAd onBannerAdLeftApplication ");
        }
    };

    @Override
    public void addBannerView(RelativeLayout sLayout, RelativeLayout.LayoutParams params) {
        // All three must be non-null, otherwise nothing is added.
        if (sLayout != null && sIronSourceBanner != null && params != null) {
            // Android's addView throws if the banner already has a parent, so moving it needs
            // setBannerSetPosition, which detaches it first.
            sLayout.addView(sIronSourceBanner, params);
        }
    }

    @Override
    public boolean isBannerShow() {
        // Depends only on readiness; whether the banner is visible does not affect the result.
        boolean canShow = false;
        if (sIronSourceBanner != null) {
            if (true == isIronSourceBannerHasReady) {
                canShow = true;
            }
        }
        return canShow;
    }

    @Override
    public boolean isFullscreenCanShow() {
        // Unlike isVideoCanShow, the SDK is not asked again; the flag alone decides.
        return sFullscreenHasReady;
    }

    @Override
    public boolean isVideoCanShow() {
        boolean ret = false;
        // Both the SDK's availability and the local flag must be true, so a stale flag alone
        // cannot report a showable video.
        if (IronSource.isRewardedVideoAvailable() && sVideoHasReady) {
            Log.i(TAG, "isVideoCanShow true");
            ret = true;
        } else {
            Log.i(TAG, "isVideoCanShow false");
        }
        return ret;
    }

    /**
     * 准备显示全屏
     */
    @Override
    public void loadFullscreen() {
        super.loadFullscreen();
        // The reload is delayed by FULLSCREEN_LOAD_INTERVAL_TIME on the UI thread. The flag is
        // cleared first, so the interstitial reads as not showable until the ready callback or the
        // immediate isInterstitialReady check sets it again.
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadIronSource check");
                sFullscreenHasReady = false;

                Log.i(TAG, "loadIronSource: ");
                // loadInterstitial only sends the request; a later success arrives through
                // onInterstitialAdReady.
                IronSource.loadInterstitial();
                if (IronSource.isInterstitialReady()) {
                    sFullscreenHasReady = true;
                }

            }
        }, FULLSCREEN_LOAD_INTERVAL_TIME);
    }

    /**
     * 准备显示视频
     */
    @Override
    public void loadVideo() {
        // This does not request a video; it only rechecks availability after VIDEO_LOAD_INTERVAL
        // and can set the flag to true, never to false.
        Protocol.runOnUIThread(new Runnable() {

            @Override
            public void run() {
                Log.i(TAG, "loadIronSource start");
                if (IronSource.isRewardedVideoAvailable()) {
                    sVideoHasReady = true;
                }
            }
        }, VIDEO_LOAD_INTERVAL);
    }

    /**
     * 准备显示banner
     */
    @Override
    public void loadBanner() {
        super.loadBanner();
        try {
            // Cleared before the request so isBannerShow stays false until onBannerAdLoaded fires.
            isIronSourceBannerHasReady = false;
            // With no banner yet, because initBanner has not run or its switch is off, nothing is
            // requested and the flag stays false.
            if (sIronSourceBanner != null) {//如果有Banner
                IronSource.loadBanner(sIronSourceBanner);
                Log.i(TAG, "loadIronSource: ");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // e.getMessage() can be null; Log.e then logs the text "null".
            Log.e("测试", e.getMessage());
        }


    }

    @Override
    public void showFullscreen() {
        // Cleared before showing, so a second show call is blocked until a reload reports ready
        // again.
        sFullscreenHasReady = false;
        // A failed show comes back through onInterstitialAdShowFailed, which starts a reload.
        IronSource.showInterstitial();
    }

    @Override
    public void showVideo() {
        // Readiness is not checked here; a failed show lands in onRewardedVideoAdShowFailed, which
        // clears the flag and reloads.
        IronSource.showRewardedVideo();
    }

    @Override
    public void showBanner() {
        // Marked as shown even when no banner exists yet.
        BannerAd.isBannerhasShow = true;
        if (sIronSourceBanner != null) {
            sIronSourceBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBanner() {
        try {
            if (sIronSourceBanner != null) {
                // BannerAd.isBannerhasShow is left as it is here.
                Cocos2dxHelper.sendCustomEventToCpp("onBannerAdHide", adName);
                // GONE also drops the banner's layout space, unlike the INVISIBLE used at
                // creation. The hide event is sent only when a banner exists.
                sIronSourceBanner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("测试", e.getMessage());
        }

    }

    @Override
    public void setBannerSetPosition(RelativeLayout sLayout, RelativeLayout.LayoutParams params) {
        if (sIronSourceBanner != null && sLayout != null && params != null) {
            // A view can have only one parent, so the banner is detached before being re-added
            // with new layout params.
            sLayout.removeView(sIronSourceBanner);
            sLayout.addView(sIronSourceBanner, params);
        }
    }

    @Override
    public Object getBannerView() {
        // Returns null until initBanner has created the banner.
        return sIronSourceBanner;
    }

    /**
     * All six lifecycle hooks are empty for this network.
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

    }
}
