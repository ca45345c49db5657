/*
 * Wraps Google Mobile Ads mediation for one rewarded video and one interstitial, keeping all state
 * in static fields shared by every caller. init reads the unit ids, creates the ad objects and
 * attaches the interstitial listener. The two load methods build an AdRequest with extras for the
 * AdColony, AppLovin, Tapjoy, Facebook and Vungle adapters. The two static listeners set the ready
 * flags, report events to analytics and to the Cocos2d-x C++ side, and start a new load after a
 * close or failure. init must run before any load or show, or those calls do nothing.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.tapjoy.TapjoyAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * <p/>
 * setIsWeightHas 是否使用权重算法，true为使用，false为不使用；
 * <p/>
 * setAdLodingTryCount 设置加载失败重试次数。
 * <p/>
 * 开发者可自行选择是否使用。
 */
public class AdmobMediationAd {
    private static String TAG = AdmobMediationAd.class.getName();
    private static Activity myActivity = null;
    private static int resId;
    private static String sAdmobMediationFullscreenId;
    private static String sAdmobMediationVideoId;

    private static String adName = "AdmobMediation";

    /**
     * Set by the listener's onAdLoaded, or by a load call that finds the ad already loaded.
     * Cleared at the start of each load and when the ad opens. showAdmobMediationFullscreen reads
     * it.
     */
    private static boolean isAdmobMediationFullscreenHasReady = false;

    private static long FULLSCREEN_LOAD_INTERVAL_TIME = 45000;
    private static long INIT_FAIL_INTERVAL_TIME = 10000;
    private static long LOAD_INTERVAL = 5000;
    private static long FULLSCREEN_CLOSE_LOAD_INTERVAL_TIME = 0;
    private static long VIDEO_FIRST_LOAD_INTERVAL = 50000;
    private static long JUDGE_ALLOW_LOAD_INTERVAL_TIME = 15000;
    private static boolean isVideoInit = false;
    private static boolean isFullscreenInit = false;
    private static boolean isRequesting = false;
    private static boolean isVideoRequesting = false;



    public static String sAdmobVideoId = "";

    /**
     * Cap for interstitial load-failure retries. onAdFailedToLoad retries while LOADINGFAIL_NUM <=
     * this value, so the default 3 allows four retries (counts 0, 1, 2 and 3) before it stops.
     */
    private static int AD_LOADING_TRYCOUNT = 3;
    /**
     * Counts interstitial load failures. Code here only increments it, so once it passes the cap
     * no automatic retry happens until setLoadingfailNum lowers it.
     */
    private static int LOADINGFAIL_NUM = 0;

    /**
     * Cleared when a video load starts and when the reward is granted. Set by
     * onRewardedVideoAdLoaded, or when a scheduled load finds the ad already loaded.
     */
    private static boolean isAdmobMediationVideoHasReady = false;

    public static boolean isIsWeightHas() {
        return isWeightHas;
    }

    public static void setIsWeightHas(boolean isWeightHas) {
        AdmobMediationAd.isWeightHas = isWeightHas;
    }

    private static boolean isWeightHas = false;

    /**
     * Created in init and null until then; the load and show methods check for null and do nothing
     * in that case.
     */
    private static InterstitialAd sAdmobMediationFullscreenView = null;
    private static RewardedVideoAd admobMediationVideoAd = null;

    public static void setAdLodingTryCount(int admobJuHeAdLodingTryCount) {
        AdmobMediationAd.AD_LOADING_TRYCOUNT = admobJuHeAdLodingTryCount;
    }

    public static int getAdLodingTryCount() {
        return AdmobMediationAd.AD_LOADING_TRYCOUNT;
    }

    public static int getLoadingfailNum() {
        return LOADINGFAIL_NUM;
    }

    public static void setLoadingfailNum(int loadingfailNum) {
        LOADINGFAIL_NUM = loadingfailNum;
    }

    public static boolean isIsAdmobMediationFullscreenHasReady() {
        return isAdmobMediationFullscreenHasReady;
    }

    public static void setIsAdmobMediationFullscreenHasReady(boolean isAdmobMediationFullscreenHasReady) {
        AdmobMediationAd.isAdmobMediationFullscreenHasReady = isAdmobMediationFullscreenHasReady;
    }

    public static boolean isIsAdmobMediationVideoHasReady() {
        return isAdmobMediationVideoHasReady;
    }

    public static void setIsAdmobMediationVideoHasReady(boolean isAdmobMediationVideoHasReady) {
        AdmobMediationAd.isAdmobMediationVideoHasReady = isAdmobMediationVideoHasReady;
    }

    //初始化
    public static void init(Activity sActivity) {
        myActivity = sActivity;
        // Protocol.isAdmobInit makes the SDK start run once across every class that shares
        // Protocol. The flag is set before the call, so an initialize that throws is not retried
        // here.
        if (!TextUtils.isEmpty(Protocol.sAdmobAppId) && !Protocol.isAdmobInit) {
            Protocol.isAdmobInit = true;
            MobileAds.initialize(Protocol.sActivity, Protocol.sAdmobAppId);
            Log.i(TAG, "初始化admob app 成功");
        }

        // The remote config value wins; the string resource admob_mediation_video is read only
        // when the config value is empty.
        sAdmobMediationVideoId = UMMobclickController.getConfigParams("admob_mediation_video");
        if (true == TextUtils.isEmpty(sAdmobMediationVideoId)) {
            resId = myActivity.getResources().getIdentifier("admob_mediation_video", "string", myActivity.getPackageName());
            if (resId > 0) {
                sAdmobMediationVideoId = myActivity.getResources().getString(resId);
            }
        }

        if (!TextUtils.isEmpty(sAdmobMediationVideoId)) {
            Log.e(TAG, "初始化++" + sActivity + "++ sAdmobMediationVideoId:" + sAdmobMediationVideoId);
            // When Protocol.isOpen reports the video unit disabled, no video ad object is made, so
            // later video loads and shows do nothing.
            boolean enablesAdmobMediationVideoId = Protocol.isOpen("sAdmobMediationVideoId", "sAdmobMediationVideoId");
            Log.i(TAG, "enablesAdmobMediationVideoId : " + enablesAdmobMediationVideoId);
            // Once video is set up, a repeat call to init returns here and does not reach the
            // interstitial block below.
            if (isVideoInit) {
                return;
            }
            if (enablesAdmobMediationVideoId) {
                Log.d(TAG, "admob_mediationvideo是不是null false");
                try {
                    MobileAds.initialize(sActivity, Protocol.sAdmobAppId);
                    admobMediationVideoAd = MobileAds.getRewardedVideoAdInstance(sActivity);
                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart", adName);
                    // Set only if both SDK calls above succeed, so an exception leaves a later
                    // init free to try again.
                    isVideoInit = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart", adName);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", adName);
            }

        }

        // Unlike the video id, the interstitial id comes only from the string resource. It is
        // looked up only while empty, so once read it is kept across calls.
        if (true == TextUtils.isEmpty(sAdmobMediationFullscreenId)) {
            resId = sActivity.getResources().getIdentifier("admob_mediation_fullscreen", "string", sActivity.getPackageName());
            if (resId > 0) {
                sAdmobMediationFullscreenId = sActivity.getResources().getString(resId);
            }
        }
        if (!TextUtils.isEmpty(sAdmobMediationFullscreenId)) {
            Log.e(TAG, "初始化++" + sActivity + "++ sAdmobMediationFullscreenId:" + sAdmobMediationFullscreenId);
            boolean enableFullscreenAdmobMediation = Protocol.isOpen("sAdmobMediationFullscreenId", "sAdmobMediationFullscreenId");
            Log.i(TAG, "enableenableFullscreenAdmobMediation : " + enableFullscreenAdmobMediation);
            if (isFullscreenInit) {
                return;
            }
            if (enableFullscreenAdmobMediation) {
                Log.d(TAG, "admobmediation_mediation是不是null false");
                try {
                    Log.i(TAG, "startAdmob");
                    // These are static AdColonyBundleBuilder settings, picked up whenever a load
                    // request calls AdColonyBundleBuilder.build().
                    AdColonyBundleBuilder.setGdprConsentString("1");
                    AdColonyBundleBuilder.setGdprRequired(true);
                    // Built on the application context, not the activity. Attaching the shared
                    // listener here routes every interstitial load result to
                    // sAdmobMediationFullListener.
                    sAdmobMediationFullscreenView = new InterstitialAd(Protocol.sActivity.getApplicationContext());
                    sAdmobMediationFullscreenView.setAdUnitId(sAdmobMediationFullscreenId);
                    Log.e("platform", sAdmobMediationFullscreenId);
                    sAdmobMediationFullscreenView.setAdListener(sAdmobMediationFullListener);
                    Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", adName);
                    isFullscreenInit = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("测试",e.getMessage());
                }
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", adName);
            }

        }

    }
    public static void setEnbleSound(boolean isEnbleSound){

    }

    /**
     * Releases only the rewarded video; the interstitial gets no cleanup here.
     */
    public static void onDestory(){
        if (admobMediationVideoAd != null){
            admobMediationVideoAd.destroy();
        }
    }


    /**
     * The ready flag drops at once, but the request is handed to Protocol.runOnUIThread with
     * VIDEO_FIRST_LOAD_INTERVAL (50000 ms). The video cannot be shown until that delayed load
     * finishes. onRewardedVideoAdClosed and onRewardedVideoAdFailedToLoad both call this method,
     * so each close or failure waits the same interval before the next request.
     */
    public static void loadAdmobMediationVideo() {
        isAdmobMediationVideoHasReady = false;
        Log.i(TAG, "loadAdmob wait");
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadAdmob start");
                // Null means init did not create the video ad, and the delayed task ends without
                // loading.
                if (admobMediationVideoAd != null) {

                    // An ad that is still loaded is reused: the flag is set and no new request
                    // goes out.
                    if (admobMediationVideoAd.isLoaded()) {

                        isAdmobMediationVideoHasReady = true;
                    } else {
                        AdColonyBundleBuilder.setShowPrePopup(true);
                        AdColonyBundleBuilder.setShowPostPopup(true);
                        // The Vungle placement comes from the video key in ApplicationInfo; the
                        // interstitial load reads a separate key.
                        String[] allPlacementReferences =
                                new String[]{ApplicationInfo.getInfoByKey("Vungle_mediation_videoid")};
                        Bundle vungleBundle = new VungleExtrasBuilder(allPlacementReferences)
                                .build();
                        Bundle appLovinBundle = new AppLovinExtras.Builder().setMuteAudio(true).build();
                        Bundle facebookBundle = new FacebookAdapter.FacebookExtrasBundleBuilder()
                                .setNativeAdChoicesIconExpandable(false).build();
                        Bundle tapjoyBundle = new TapjoyAdapter.TapjoyExtrasBundleBuilder()
                                .setDebug(true).build();
                        AdRequest adRequest = new AdRequest.
                                Builder().
                                addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build()).
                                addNetworkExtrasBundle(ApplovinAdapter.class,appLovinBundle).
                                addNetworkExtrasBundle(TapjoyAdapter.class,tapjoyBundle).
                                addNetworkExtrasBundle(FacebookAdapter.class,facebookBundle).
                                addNetworkExtrasBundle(VungleAdapter.class, vungleBundle).
                                build();
                        // The load result goes to pAdmobMediationAdLoadListener, which either
                        // marks the video ready or schedules another load.
                        admobMediationVideoAd.loadAd(sAdmobMediationVideoId, adRequest);
                        admobMediationVideoAd.setRewardedVideoAdListener(pAdmobMediationAdLoadListener);
                    }
                }
            }
        }, VIDEO_FIRST_LOAD_INTERVAL);
    }

    // 加载 FullscreenAd
    public static void loadAdmobMediationFullscreen() {
        // Runs at once on the calling thread with no delay, unlike the video load. The listener
        // calls it again directly after a failure or a close.
        isAdmobMediationFullscreenHasReady = false;
        Log.i(TAG, "loadAdmob check");
        if (sAdmobMediationFullscreenView != null) {

            // An interstitial that is already loaded is only marked ready, and no new request is
            // sent.
            if (sAdmobMediationFullscreenView.isLoaded()) {
                isAdmobMediationFullscreenHasReady = true;

            } else {
                Log.i(TAG, "loadAdmob: ");
                try {
                    AdColonyBundleBuilder.setShowPrePopup(true);
                    AdColonyBundleBuilder.setShowPostPopup(true);
                    String[] allPlacementReferences =
                            new String[]{ApplicationInfo.getInfoByKey("Vungle_mediation_fullscreenid")};
                    Bundle vungleBundle = new VungleExtrasBuilder(allPlacementReferences)
                            .build();
                    Bundle appLovinBundle = new AppLovinExtras.Builder().setMuteAudio(true).build();
                    Bundle facebookBundle = new FacebookAdapter.FacebookExtrasBundleBuilder()
                            .setNativeAdChoicesIconExpandable(false).build();
                    Bundle tapjoyBundle = new TapjoyAdapter.TapjoyExtrasBundleBuilder()
                            .setDebug(true).build();
                    // Same extras as the video request, except that the Vungle bundle is keyed to
                    // VungleInterstitialAdapter.
                    AdRequest adRequest = new AdRequest.
                            Builder().
                            addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build()).
                            addNetworkExtrasBundle(ApplovinAdapter.class,appLovinBundle).
                            addNetworkExtrasBundle(TapjoyAdapter.class,tapjoyBundle).
                            addNetworkExtrasBundle(VungleInterstitialAdapter.class, vungleBundle).
                            addNetworkExtrasBundle(FacebookAdapter.class,facebookBundle).

                            build();
                    sAdmobMediationFullscreenView.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,e.getMessage());
                }
            }

        }
    }

    /**
     * Shared rewarded-video listener, attached again on every load. It keeps
     * isAdmobMediationVideoHasReady in step with the SDK and forwards each event to analytics and
     * to the C++ side under adName.
     */
    private static RewardedVideoAdListener pAdmobMediationAdLoadListener = (new RewardedVideoAdListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
            isAdmobMediationVideoHasReady = true;
            UMMobclickController.event("A_AdmobMediation_lib_VideoAd_onAdLoad", "");
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", adName);
        }

        @Override
        public void onRewardedVideoAdOpened() {
            UMMobclickController.event("A_AdmobMediation_lib_VideoAd_onAdOpened", "com_admob_lib_VideoAdOpened");

        }

        @Override
        public void onRewardedVideoStarted() {
            UMMobclickController.event("A_AdmobMediation_lib_VideoAd_onAdStarted", "A_AdmobMediation_lib_onStarted");
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", adName);
        }

        @Override
        public void onRewardedVideoAdClosed() {
            UMMobclickController.event("A_AdmobMediation_VideoAd_onVideoClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", adName);
            loadAdmobMediationVideo();

        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            Log.i(TAG, "AdmobMediation onVideoCompleted ");
            // Granting the reward clears the flag so the same ad is not shown again; the
            // replacement load starts from onRewardedVideoAdClosed.
            isAdmobMediationVideoHasReady = false;
            UMMobclickController.event("A_AdmobMediation_VideoAd_onVideoCompleted", null);
            // Sent without adName, unlike the other video events.
            Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");

        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            UMMobclickController.event("A_AdmobMediation_VideoAd_onAdLeftApplication", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked", adName);

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            Log.i(TAG, "admobMediation onVideoFail code:" + errorCode);
            UMMobclickController.event("A_AdmobMediation_lib_VideoAd_onAdFailedToLoad", "" + errorCode);

            Log.e(TAG, "onAdmobMediationFailedReceiveadmobVideo");
            // Retries through the delayed load path with no failure count. A unit that keeps
            // failing is requested again every VIDEO_FIRST_LOAD_INTERVAL without end.
            loadAdmobMediationVideo();
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.e(TAG, "onAdmobMediaRewardedVideoCompleted");

        }
    });

    /**
     * Shared interstitial listener, attached once in init. It sets and clears
     * isAdmobMediationFullscreenHasReady, reports to analytics and C++, and reloads after a close
     * or a capped number of failures.
     */
    private static AdListener sAdmobMediationFullListener = (new AdListener() {
        @Override
        public void onAdLoaded() {
            Log.i(TAG, "AdmobMediation received ");
            UMMobclickController.event("I_AdmobMediation_lib_InterstitialAd_onAdLoaded", null);
            isAdmobMediationFullscreenHasReady = true;
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", adName);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.i(TAG, "AdmobMediation onAdFailedToLoad to load " + String.valueOf(errorCode));
            // Retries only while the count is at most the cap. With the default cap 3 and the
            // count starting at 0, failures seen at counts 0 to 3 report and reload. The fifth
            // failure, at count 4, does nothing. The reload is immediate, and the count rises
            // after the call.
            if (LOADINGFAIL_NUM <= AD_LOADING_TRYCOUNT) {
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", adName, errorCode);
                loadAdmobMediationFullscreen();
                LOADINGFAIL_NUM++;

                UMMobclickController.event("I_AdmobMediation_lib_InterstitialAd_onAdFailedToLoad", String.valueOf(errorCode));
            }

        }

        @Override
        public void onAdOpened() {
            Log.i(TAG, "Admob onAdOpened ");
            // Cleared on open so the used ad cannot be shown again before the next load completes.
            isAdmobMediationFullscreenHasReady = false;
            UMMobclickController.event("I_AdmobMediation_lib_InterstitialAd_onAdOpened", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", adName);
        }

        @Override
        public void onAdClosed() {
            Log.i(TAG, "onAdClosed to load");
            UMMobclickController.event("I_AdmobMediation_lib_InterstitialAd_onAdClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", adName);
            // Closing starts the next load straight away; the failure counter is not reset here.
            loadAdmobMediationFullscreen();

        }

        @Override
        public void onAdLeftApplication() {
            Log.i(TAG, "Admob onAdLeftApplication ");
            UMMobclickController.event("I_AdmobMediation_lib_InterstitialAd_onAdLeftApplication", null);

        }
    });


    public static void showAdmobMediactionVideo() {
        Log.i(TAG, "showAdmobMediationVideo ");

        // Calls made before the video has loaded are ignored; nothing is queued and the caller
        // gets no signal.
        if (isAdmobMediationVideoHasReady && admobMediationVideoAd != null) {
            admobMediationVideoAd.show();
        }
    }


    public static void showAdmobMediationFullscreen() {
        Log.i(TAG, "showAdmobMediationFullscreen ");
        // As with the video, a show request made before the interstitial has loaded is silently
        // ignored.
        if(isAdmobMediationFullscreenHasReady && sAdmobMediationFullscreenView != null){
            sAdmobMediationFullscreenView.show();
        }

    }


}
