/*
 * Wraps Google Mobile Ads in one AdmobAd singleton that runs interstitial, banner and rewarded
 * video ads. Each kind has a primary unit and an optional secondary unit, which is reported to the
 * Cocos2d-x side as "Admob_Low". Init methods build SDK objects from Protocol's unit IDs and
 * requests, and load methods clear a ready flag and request an ad. The listener callbacks set that
 * flag, notify C++ and Umeng, and reload after failures or closes. Callers init, then load, then
 * check a can-show method, then show, and both video units share one RewardedVideoAd chosen per
 * load by isFirstAdmob.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The retry counters, the cap AD_LOADING_TRYCOUNT, the load interval constants and the init flags
 * used below are not declared in this class, so they are inherited from BaseAd.
 */
public class AdmobAd extends BaseAd {

    private String TAG = AdmobAd.class.getName();
    private String adName = "Admob" ;
    /**
     * The only rewarded video object, used for both video units; it is set in initVideo, and
     * loadVideo uses isFirstAdmob to choose which unit ID it loads.
     */
    private RewardedVideoAd admobVideoAd;

    /**
     * Primary and secondary banner views stay null until initBanner creates them. While a view is
     * null, the banner methods skip their work, and getBannerView or getBannerView2 return null.
     */
    private AdView sAdBannerView;
    private AdView sAdBannerView2;

    /**
     * Set by each banner listener's onAdLoaded and cleared at the start of loadBanner or
     * loadBanner2. They are public, so other classes can read or write them directly.
     */
    public boolean isAdBannerHasReady = false;
    public boolean isAdBannerHasReady2 = false;
    /**
     * Failure counts for the secondary interstitial and the secondary banner. They start at 0,
     * grow by one per retried failure, and otherwise change only through their setters.
     */
    private int ADMOB_LOADINGFAIL_NUM2 = 0;
    private int ADMOB_BANNER_LOADINGFAIL_NUM2 = 0;

    /**
     * Interstitial objects for the primary and secondary units, null until initFullscreen builds
     * them.
     */
    private InterstitialAd sAdFullscreenView;
    private InterstitialAd sAdFullscreenView2;

    /**
     * Interstitial ready flags are cleared on each load and on each show. They are set by
     * onAdLoaded, or by the isLoaded check right after loadAd.
     */
    private boolean sAdmobFullscreenHasReady = false;
    private boolean sAdmobFullscreenHasReady2 = false;
    private boolean sAdmobVideoHasReady = false;//过渡加载方式，视频准备情况
    private boolean sAdmobVideoHasReady2 = false;//过渡加载方式，视频准备情况
    /**
     * Stored only; nothing in this class reads it except its getter.
     */
    private boolean isWeightHas2 ;
    /**
     * True while the primary video unit is current: loadVideo then loads sAdmobVideoUnitId, and
     * video callbacks report adName and set sAdmobVideoHasReady. It flips after each close or load
     * failure, but only when sAdmobVideoUnitId2 is non-empty, so with one unit it stays true.
     */
    private boolean isFirstAdmob = true;

    /**
     * Lets callers read or reset the secondary interstitial failure count. Setting it back to 0
     * restores the retries that stop once it exceeds AD_LOADING_TRYCOUNT.
     */
    public int getFullScreenLoadingfailNum2(){
        return ADMOB_LOADINGFAIL_NUM2;
    }

    public void setFullscreenLoadingfailNum2(int loadingfailNum){
        ADMOB_LOADINGFAIL_NUM2 = loadingfailNum;
    }

    /**
     * Same as the interstitial pair above, for the secondary banner's retry count.
     */
    public int getBannerLoadingfailNum2(){
        return ADMOB_BANNER_LOADINGFAIL_NUM2;
    }

    public void setBannerLoadingfailNum2(int loadingfailNum){
        ADMOB_BANNER_LOADINGFAIL_NUM2 = loadingfailNum;
    }

    public boolean isWeightHas2() {
        return isWeightHas2;
    }

    public void setWeightHas2(boolean weightHas) {
        isWeightHas2 = weightHas;
    }

    /**
     * Returns the one shared instance. The holder class is initialized, and the object built, on
     * the first call.
     */
    public static AdmobAd getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AdmobAd instance = new AdmobAd();
    }

    /**
     * Private, so getInstance is the only way to obtain an AdmobAd.
     */
    private AdmobAd() {

    };

    @Override
    public String getAdName(){
        return adName;
    }

    @Override
    public void initFullscreen(Activity sActivity) {

        // When the remote switch is off, the method stops before any setup. Both interstitials
        // stay null, so the load and show methods do nothing.
        boolean enableadmob = Protocol.isOpen("enable_admob_interstitial_ad", "enable_admob_interstitial_ad");
        Log.i(TAG, "enable_admob_interstitial_ad : " + enableadmob);

        if (!enableadmob) {
            return;
        }

        // Requires the shared request and runs setup once: after sAdFullscreenView exists, later
        // calls return here. The guard checks only the primary view, so the secondary block below
        // runs on every call that gets past it.
        if (Protocol.sAdRequest == null || sAdFullscreenView != null) {
            return;
        }
        if (!TextUtils.isEmpty(Protocol.sAdmobAppKey)) {
            try{
                Cocos2dxHelper.sendCustomEventToCpp("onAdSdkInitStart", this.adName);
                Log.i(TAG, " sAdmobAppKey:" + Protocol.sAdmobAppKey);
                Log.i(TAG, "startAdmob");

                // Protocol.isAdmobInit is shared with initVideo, so through these guarded blocks
                // MobileAds.initialize with the app ID runs at most once, whichever init comes
                // first.
                if (!TextUtils.isEmpty(Protocol.sAdmobAppId) && !Protocol.isAdmobInit) {
                    Protocol.isAdmobInit = true;
                    MobileAds.initialize(Protocol.sActivity, Protocol.sAdmobAppId);
                    Log.i(TAG, "初始化admob app 成功");
                }

                // isHasFullscreenInit is set before the object is built, so it stays true even if
                // the lines after it throw.
                isHasFullscreenInit = true;
                sAdFullscreenView = new InterstitialAd(Protocol.sActivity.getApplicationContext());
                sAdFullscreenView.setAdUnitId(Protocol.sAdmobAppKey);
                Log.e("platform", Protocol.sAdmobAppKey);
                sAdFullscreenView.setAdListener(sAdFullscreenListener);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", this.adName);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("测试", e.getMessage());
            }

        }
        // The secondary unit is set up outside the try, whether or not a primary key exists. It is
        // later loaded with the same Protocol.sAdRequest and is reported as Admob_Low.
        if  (!TextUtils.isEmpty(Protocol.sAdmobAppKey2)){
                sAdFullscreenView2 = new InterstitialAd(Protocol.sActivity.getApplicationContext());
                sAdFullscreenView2.setAdUnitId(Protocol.sAdmobAppKey2);
                Log.e("platform", Protocol.sAdmobAppKey2);
                sAdFullscreenView2.setAdListener(sAdFullscreenListener2);
                Cocos2dxHelper.sendCustomEventToCpp("onAdSdkInitStart", "Admob_Low");
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", "Admob_Low");
        }
    }

    @Override
    public void initVideo(Activity sActivity) {
        // Unlike initFullscreen, this method has no guard against repeated calls, so each call
        // fetches the rewarded video object again.
        boolean enableadmob = Protocol.isOpen("enable_Admob_video_ad", "enable_Admob_video_ad");
        Log.i(TAG, "enable_Admob_video_ad : " + enableadmob);

        if (enableadmob) {
            Log.d(TAG, "admob_video_start");
            if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId)) {
                Log.d(TAG, "admob_video是不是null false");
                try {
                    // Use an activity context to get the rewarded video instance.
                    if (!TextUtils.isEmpty(Protocol.sAdmobAppId) && !Protocol.isAdmobInit) {
                        Protocol.isAdmobInit = true;
                        MobileAds.initialize(Protocol.sActivity, Protocol.sAdmobAppId);
                        Log.i(TAG, "初始化admob app 成功");
                    }

                    // isHasVideoInit is set before the SDK calls, so it stays true if they throw.
                    // The video object comes from the activity passed in, not from
                    // Protocol.sActivity.
                    isHasVideoInit = true;
                    MobileAds.initialize(sActivity, Protocol.sAdmobAppId);
                    admobVideoAd = MobileAds.getRewardedVideoAdInstance(sActivity);

                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart", this.adName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The secondary unit uses its own app ID and init flag but assigns the same
            // admobVideoAd field. No second video object exists, so both units load through one
            // instance.
            if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId2)) {
                Log.d(TAG, "admob_video2是不是null false");
                try {
                    // Use an activity context to get the rewarded video instance.
                    if (!TextUtils.isEmpty(Protocol.sAdmobAppId2) && !Protocol.isAdmobInit2) {
                        Protocol.isAdmobInit2 = true;
                        MobileAds.initialize(Protocol.sActivity, Protocol.sAdmobAppId2);
                        Log.i(TAG, "初始化admob2 app 成功");
                    }
                    MobileAds.initialize(sActivity, Protocol.sAdmobAppId2);
                    admobVideoAd = MobileAds.getRewardedVideoAdInstance(sActivity);

                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart", "Admob_Low");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e(TAG, "not start ApplovinVideo");
        }

    }

    @Override
    public void initBanner(Activity sActivity) {
        // Both banners are built only when the switch is on and Protocol.sBannerAdRequest exists.
        // Each is created once, since a non-null view skips its block.
        boolean enableadmob = Protocol.isOpen("enable_admob_banner_ad", "enable_admob_banner_ad");
        Log.i(BannerAd.class.getName(), "enable_ad mob_ban ner_ad : " + enableadmob);

        if (enableadmob) {
            if (Protocol.sBannerAdRequest != null
                    && sAdBannerView == null) {
                    if (!TextUtils.isEmpty(Protocol.sAdmobBannerAppKey)) {
                        // The view is configured here but not attached or loaded; addBannerView
                        // and loadBanner do that. It uses the activity from Protocol, not the
                        // argument.
                        sAdBannerView = new AdView(Protocol.sActivity);

                        sAdBannerView.setAdUnitId(Protocol.sAdmobBannerAppKey);
                        Log.e("Platform", "sAdmobBannerAppKey：" + Protocol.sAdmobBannerAppKey);
                        Cocos2dxHelper.sendCustomEventToCpp("onBannerAdInitStart", this.adName);
                        sAdBannerView.setAdSize(AdSize.SMART_BANNER);
                        sAdBannerView.setAdListener(sAdBannerListener);
                    }
            }
            if (Protocol.sBannerAdRequest != null
                    && sAdBannerView2 == null) {
                if  (!TextUtils.isEmpty(Protocol.sAdmobBannerAppKey2)) {
                    sAdBannerView2 = new AdView(Protocol.sActivity);
                        sAdBannerView2.setAdUnitId(Protocol.sAdmobBannerAppKey2);
                        Log.e("Platform", "sAdmobBannerAppKey2：" + Protocol.sAdmobBannerAppKey2);
                        Cocos2dxHelper.sendCustomEventToCpp("onBannerAdInitStart","Admob_Low");
                        sAdBannerView2.setAdSize(AdSize.SMART_BANNER);
                        sAdBannerView2.setAdListener(sAdBannerListener2);
                }
            }
        }
    }


    /**
     * The lifecycle hooks do nothing here, so this class never pauses, resumes or destroys the
     * banner views.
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
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Attaches the primary banner. Android allows a view only one parent, so a second attach to a
     * layout needs the removal that setBannerSetPosition performs.
     */
    @Override
    public void addBannerView(RelativeLayout layout, RelativeLayout.LayoutParams params) {

        if (layout != null && sAdBannerView != null && params != null) {
            layout.addView(sAdBannerView, params);
        }
    }

    /**
     * Precondition: layout must be non-null, since only the banner view is checked before addView.
     */
    public void addBannerView2(RelativeLayout layout, RelativeLayout.LayoutParams params) {
        if (sAdBannerView2 != null) {
            layout.addView(sAdBannerView2, params);
        }
    }

    @Override
    public boolean isBannerShow() {
        // True only if initBanner built the view and its onAdLoaded has run since the last
        // loadBanner; visibility is not considered.
        return  ( sAdBannerView != null  && true == isAdBannerHasReady );
    }

    public boolean isBannerShow2() {
        return ( sAdBannerView2 != null  && true == isAdBannerHasReady2 );
    }

    @Override
    public boolean isFullscreenCanShow() {
        // Ready means the flag is set, not a fresh isLoaded query. showFullscreen clears the flag,
        // so a second show with no new load reports false.
        return sAdFullscreenView != null && sAdmobFullscreenHasReady;
    }

    public boolean isFullscreenCanShow2() {
        return sAdFullscreenView2 != null && sAdmobFullscreenHasReady2;
    }

    @Override
    public boolean isVideoCanShow() {
        // True only after a primary-unit load was reported ready while isFirstAdmob was true. Both
        // video flags are cleared at the start of loadVideo, before the queued load runs.
        if (admobVideoAd != null && sAdmobVideoHasReady){
            android.util.Log.e("TEST", "isVideoCanShow 333333");
            return true ;
        }
        android.util.Log.e("TEST", "isVideoCanShow 444444");
        return false;
    }

    public boolean isVideoCanShow2() {
        // Reads the shared admobVideoAd, so it differs from isVideoCanShow only in which flag it
        // checks.
        if (admobVideoAd != null && sAdmobVideoHasReady2) {
            return true;
        }
        return false;
    }

    @Override
    public void loadFullscreen() {
        // super.loadFullscreen runs first on the calling thread. The SDK work is handed to
        // Protocol.runOnUIThread together with FULLSCREEN_LOAD_INTERVAL_TIME.
        super.loadFullscreen();
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadAdmob check");
                // The flag is cleared inside the runnable, so until the runnable runs the previous
                // ready state is still reported. loadAd starts an asynchronous request; the
                // isLoaded check right after it marks ready only if the SDK already holds an ad,
                // and otherwise onAdLoaded sets the flag later.
                sAdmobFullscreenHasReady = false;
                if (sAdFullscreenView != null) {
                    Log.i(TAG, "loadAdmob: ");

                    try {
                        sAdFullscreenView.loadAd(Protocol.sAdRequest);
                        if (sAdFullscreenView.isLoaded()) {
                            sAdmobFullscreenHasReady = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }, FULLSCREEN_LOAD_INTERVAL_TIME);
    }

    /**
     * Same steps as the runnable in loadFullscreen, but run at once on the caller's thread and
     * without super.loadFullscreen. Its listener calls it after a failure or a close.
     */
    public void loadFullscreen2() {
        Log.i(TAG, "loadAdmob2 check");
        sAdmobFullscreenHasReady2 = false;
        if (sAdFullscreenView2 != null) {
            Log.i(TAG, "loadAdmob2: ");
            try {
                sAdFullscreenView2.loadAd(Protocol.sAdRequest);
                if (sAdFullscreenView2.isLoaded()) {
                    sAdmobFullscreenHasReady2 = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void loadVideo() {
        Log.i(TAG, "loadAdmob wait");
        // Both flags are cleared here, before the queued load. isVideoCanShow and isVideoCanShow2
        // then read false until a load of the current unit succeeds.
        sAdmobVideoHasReady2 = false;
        sAdmobVideoHasReady = false;
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadAdmob start");
                if (admobVideoAd != null) {
                    // A missing Protocol.sVideoAdRequest falls back to a plain default AdRequest.
                    // An empty key for the current unit skips loadAd, but the listener and
                    // isLoaded steps below still run.
                    if (Protocol.sVideoAdRequest != null) {
                        if (isFirstAdmob){
                            if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId)) {
                                Log.i(TAG, "loadAdmob 加载的key为: " + Protocol.sAdmobVideoUnitId);
                                admobVideoAd.loadAd(Protocol.sAdmobVideoUnitId, Protocol.sVideoAdRequest);
                            }
                        } else {
                            if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId2)) {
                                Log.i(TAG, "loadAdmob2 加载的key为: " + Protocol.sAdmobVideoUnitId2);
                                admobVideoAd.loadAd(Protocol.sAdmobVideoUnitId2, Protocol.sVideoAdRequest);
                            }
                        }
                    } else {
                        if (isFirstAdmob){
                            if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId)) {
                                Log.i(TAG, "loadAdmob 加载的key为: " + Protocol.sAdmobVideoUnitId);
                                admobVideoAd.loadAd(Protocol.sAdmobVideoUnitId, new AdRequest.Builder().build());
                            }
                        } else {
                            if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId2)) {
                                Log.i(TAG, "loadAdmob2 加载的key为: " + Protocol.sAdmobVideoUnitId2);
                                admobVideoAd.loadAd(Protocol.sAdmobVideoUnitId2, new AdRequest.Builder().build());
                            }
                        }
                    }
                    // The listener is attached after loadAd on every load. If isLoaded is already
                    // true, only the current unit's flag is set: with isFirstAdmob false,
                    // sAdmobVideoHasReady2 becomes true and sAdmobVideoHasReady stays false.
                    admobVideoAd.setRewardedVideoAdListener(pAdmobAdLoadListener);
                    if (admobVideoAd.isLoaded()) {
                        if (isFirstAdmob){
                            sAdmobVideoHasReady = true;
                        } else {
                            sAdmobVideoHasReady2 = true;
                        }

                    }
                }
            }
        }, VIDEO_LOAD_INTERVAL);
    }

    @Override
    public void loadBanner() {
        // Clears readiness and requests a new banner with the shared banner request. The view
        // keeps its current visibility while it reloads.
        super.loadBanner();
        isAdBannerHasReady = false;
        if (sAdBannerView != null) {
            sAdBannerView.loadAd(Protocol.sBannerAdRequest);
            Log.i(TAG, "loadAdmobBanner: ");
        }
    }

    /**
     * Same as loadBanner for the secondary view, but without super.loadBanner.
     */
    public void loadBanner2() {
        isAdBannerHasReady2 = false;
        if (sAdBannerView2 != null) {
            sAdBannerView2.loadAd(Protocol.sBannerAdRequest);
            Log.i(TAG, "loadAdmobBanner2: ");
        }
    }

    @Override
    public void showFullscreen() {
        Log.i(TAG, "show Admob!");
        // The flag is cleared before showing, so isFullscreenCanShow reads false until
        // onAdClosed's reload, or another load, brings a new ad.
        sAdmobFullscreenHasReady = false;
        if (sAdFullscreenView != null) {
            sAdFullscreenView.show();
        }
    }


    public void showFullscreen2() {
        Log.i(TAG, "show Admob2!");
        sAdmobFullscreenHasReady2 = false;
        if (sAdFullscreenView2 != null) {
            sAdFullscreenView2.show();
        }
    }

    @Override
    public void showVideo() {
        // Shows whichever unit the shared object last loaded. It checks the SDK's isLoaded here,
        // not the ready flags.
        if (admobVideoAd != null && admobVideoAd.isLoaded()) {
            admobVideoAd.show();
        }
    }

    @Override
    public void showBanner() {
        // Sets the shared BannerAd.isBannerhasShow flag even when the view is null, which stops
        // either banner listener from auto-showing later.
        BannerAd.isBannerhasShow = true;
        if (sAdBannerView != null) {
            sAdBannerView.setVisibility(View.VISIBLE);
        }
    }

    public void showBanner2() {
        BannerAd.isBannerhasShow = true;
        if (sAdBannerView2 != null) {
            sAdBannerView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBanner() {
        try {
            if (sAdBannerView != null) {
                sAdBannerView.setVisibility(View.GONE);
                Cocos2dxHelper.sendCustomEventToCpp("onBannerAdHide", this.adName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("测试", e.getMessage());
        }


    }

    public void hideBanner2() {
        try {
            if (sAdBannerView2 != null) {
                sAdBannerView2.setVisibility(View.GONE);
                Cocos2dxHelper.sendCustomEventToCpp("onBannerAdHide", "Admob_Low");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("测试", e.getMessage());
        }


    }

    @Override
    public void setBannerSetPosition(RelativeLayout layout, RelativeLayout.LayoutParams params) {

        if (sAdBannerView != null && layout != null && params != null) {
            layout.removeView(sAdBannerView);
            layout.addView(sAdBannerView, params);
        }
    }

    public void setBannerSetPosition2(RelativeLayout layout, RelativeLayout.LayoutParams params) {

        if (sAdBannerView2 != null && layout != null && params != null) {
            layout.removeView(sAdBannerView2);
            layout.addView(sAdBannerView2, params);
        }
    }

    @Override
    public Object getBannerView() {
        return sAdBannerView;
    }

    public Object getBannerView2() {
        return sAdBannerView2;
    }

    /**
     * Callbacks for the primary interstitial. Besides the local flag, onAdLoaded sets the shared
     * Protocol.isFullscreenHasReady, which the secondary listener also sets.
     */
    private AdListener sAdFullscreenListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Log.i(TAG, "Admob received ");
            UMMobclickController.event("com_google_lib_InterstitialAd_onAdLoaded", null);
            sAdmobFullscreenHasReady = true;
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", adName);
            Protocol.isFullscreenHasReady = true;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.i(TAG, "Admob onAdFailedToLoad to load " + String.valueOf(errorCode));
            // The count is checked before it is incremented. With a count starting at 0 and a cap
            // of 3, failures at counts 0 to 3 each trigger a reload (four retries), and the fifth
            // failure returns here. Once capped, the C++ and Umeng fail events are no longer sent.
            if (FULLSCREEN_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT) {
                Log.e("测试", "fullscreen admob 超过最大失败次数了");
                return;
            }
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", adName, errorCode);
            loadFullscreen();
            FULLSCREEN_LOADINGFAIL_NUM ++;
            UMMobclickController.event("com_google_lib_InterstitialAd_onAdFailedToLoad", String.valueOf(errorCode));
        }

        @Override
        public void onAdOpened() {
            Log.i(TAG, "Admob onAdOpened ");
            UMMobclickController.event("com_google_lib_InterstitialAd_onAdOpened", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", adName);
        }

        @Override
        public void onAdClosed() {
            Log.i(TAG, "onAdClosed to load");
            // Closing reloads at once so the next show has an ad; showFullscreen has already
            // cleared the ready flag.
            loadFullscreen();
            UMMobclickController.event("com_google_lib_InterstitialAd_onAdClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", adName);
        }

        @Override
        public void onAdLeftApplication() {
            Log.i(TAG, "Admob onAdLeftApplication ");
            UMMobclickController.event("com_google_lib_InterstitialAd_onAdLeftApplication", null);
        }
    };

    /**
     * Mirrors the primary listener for the secondary interstitial. It keeps its own retry count in
     * ADMOB_LOADINGFAIL_NUM2 and reports as Admob_Low, but shares the primary's Umeng event names.
     */
    private AdListener sAdFullscreenListener2 = new AdListener() {
        @Override
        public void onAdLoaded() {
            Log.i(TAG, "Admob2 received ");
            UMMobclickController.event("com_google_lib_InterstitialAd_onAdLoaded", null);
            sAdmobFullscreenHasReady2 = true;
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", "Admob_Low");
            Protocol.isFullscreenHasReady = true;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.i(TAG, "Admob2 onAdFailedToLoad to load " + String.valueOf(errorCode));
            if (ADMOB_LOADINGFAIL_NUM2 > AD_LOADING_TRYCOUNT) {
                Log.e("测试", "fullscreen admob 超过最大失败次数了");
                return;
            }
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", "Admob_Low", errorCode);
            // Retries call loadFullscreen2, which loads immediately instead of going through
            // Protocol.runOnUIThread.
            loadFullscreen2();
            ADMOB_LOADINGFAIL_NUM2 ++;
            UMMobclickController.event("com_google_lib_InterstitialAd_onAdFailedToLoad", String.valueOf(errorCode));
        }

        @Override
        public void onAdOpened() {
            Log.i(TAG, "Admob2 onAdOpened ");
            UMMobclickController.event("com_google_lib_InterstitialAd_onAdOpened", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", "Admob_Low");
        }

        @Override
        public void onAdClosed() {
            Log.i(TAG, "onAdClosed to load");
            loadFullscreen2();
            UMMobclickController.event("com_google_lib_InterstitialAd_onAdClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", "Admob_Low");
        }

        @Override
        public void onAdLeftApplication() {
            Log.i(TAG, "Admob onAdLeftApplication ");
            UMMobclickController.event("com_google_lib_InterstitialAd_onAdLeftApplication", null);
        }
    };

    /**
     * On load, the banner is auto-shown only if BannerAd.isShow asks for a banner, none is shown
     * yet, and Protocol.isAllowAd() permits ads. showBanner then sets isBannerhasShow, so the
     * other banner will not also show.
     */
    private AdListener sAdBannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            UMMobclickController.event("Admob_BannerAd_OnAdLoaded", null);
            isAdBannerHasReady = true;
            Cocos2dxHelper.sendCustomEventToCpp("onBannerAdReceive", adName);
            if (true == BannerAd.isShow && (true != BannerAd.isBannerhasShow) && Protocol.isAllowAd()) {
                showBanner();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.e(TAG, "admob监听  横幅广告加载失败！  错误信息为：" + errorCode);
            UMMobclickController.event("Admob_BannerAd_OnAdFailedToLoad", String.valueOf(errorCode));
            // Here the C++ fail event is sent before the cap check, so it fires on every failure,
            // even after retries stop. Retries continue while BANNER_LOADINGFAIL_NUM is at most
            // AD_LOADING_TRYCOUNT, as with the interstitial.
            Cocos2dxHelper.sendCustomEventToCpp("onBannerAdLoadFail", adName, errorCode);
            if (BANNER_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT)
            {
                Log.e(TAG, "banenr admob 超过最大失败次数了");
                return;
            }
            loadBanner();
            BANNER_LOADINGFAIL_NUM ++;
        }

        @Override
        public void onAdOpened() {
            UMMobclickController.event("Admob_BannerAd_OnAdOpened", null);
        }

        @Override
        public void onAdClosed() {
            UMMobclickController.event("Admob_BannerAd_OnAdClosed", null);
        }

        @Override
        public void onAdLeftApplication() {
            UMMobclickController.event("Admob_BannerAd_OnAdClicked", null);
        }
    };

    private AdListener sAdBannerListener2 = new AdListener() {
        @Override
        public void onAdLoaded() {
            UMMobclickController.event("Admob_BannerAd_OnAdLoaded", null);
            isAdBannerHasReady2 = true;
            Cocos2dxHelper.sendCustomEventToCpp("onBannerAdReceive", "Admob_Low");
            // Same rule as the primary banner. It sets the shared isBannerhasShow flag itself
            // instead of calling showBanner2.
            if (true == BannerAd.isShow && (true != BannerAd.isBannerhasShow) && Protocol.isAllowAd()) {
                BannerAd.isBannerhasShow = true;
                if (sAdBannerView2 != null) {
                    sAdBannerView2.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.e(TAG, "admob监听2  横幅广告加载失败！  错误信息为：" + errorCode);
            UMMobclickController.event("Admob_BannerAd_OnAdFailedToLoad", String.valueOf(errorCode));
            Cocos2dxHelper.sendCustomEventToCpp("onBannerAdLoadFail", "Admob_Low", errorCode);
            // Uses ADMOB_BANNER_LOADINGFAIL_NUM2, so the two banners run out of retries
            // independently.
            if (ADMOB_BANNER_LOADINGFAIL_NUM2 > AD_LOADING_TRYCOUNT)
            {
                Log.e("测试", "banenr admob 超过最大失败次数了");
                return;
            }
            loadBanner2();
            ADMOB_BANNER_LOADINGFAIL_NUM2 ++;
        }

        @Override
        public void onAdOpened() {
            UMMobclickController.event("Admob_BannerAd_OnAdOpened", null);
        }

        @Override
        public void onAdClosed() {
            UMMobclickController.event("Admob_BannerAd_OnAdClosed", null);
        }

        @Override
        public void onAdLeftApplication() {
            UMMobclickController.event("Admob_BannerAd_OnAdClicked", null);
        }
    };

    /**
     * Shared by both video units. Each callback reads isFirstAdmob to report under adName or
     * Admob_Low, and the flag changes only in the close and failure callbacks.
     */
    private RewardedVideoAdListener pAdmobAdLoadListener = new RewardedVideoAdListener() {
        @Override
        public void onRewarded(RewardItem reward) {
            Log.i(TAG, "Admob onVideoCompleted ");
            UMMobclickController.event("Admob_VideoAd_onVideoCompleted", null);
            // The reward event carries no network name, unlike the other video events.
            Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            UMMobclickController.event("Admob_VideoAd_onAdLeftApplication", null);
            if (isFirstAdmob) {
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked", adName);
            } else {
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked", "Admob_Low");
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            UMMobclickController.event("Admob_VideoAd_onVideoClosed", null);
            if (isFirstAdmob) {
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", adName);
            } else {
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", "Admob_Low");
            }
            // After a close the unit alternates if a secondary key exists, and then the next ad is
            // requested. With both keys set, closing a primary ad makes isFirstAdmob false, so
            // loadVideo loads sAdmobVideoUnitId2.
            if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId2) ) {
                isFirstAdmob = !isFirstAdmob;
            }
            loadVideo();
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            Log.i(TAG, "admob onVideoFail code:" + errorCode);
            UMMobclickController.event("Admob_VideoAd_onAdFailedToLoad", "" + errorCode);
            Log.e(TAG, "onFailedReceiveadmobVideo");
            // The fail event is sent only if the current unit has a non-empty key.
            if (isFirstAdmob) {
                if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId) ) {
                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail", adName, errorCode);
                }
            } else {
                if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId2) ) {
                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail", "Admob_Low", errorCode);
                }
            }
            // Video failures have no retry cap: each one switches units when a secondary key
            // exists and calls loadVideo again. With both keys set, a primary failure makes the
            // next load use sAdmobVideoUnitId2, and a failure there switches back.
            if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId2) ) {
                isFirstAdmob = !isFirstAdmob;
            }
            loadVideo();
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.e(TAG,"onRewardedVideoCompleted");
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            UMMobclickController.event("Admob_VideoAd_onAdLoad", "");
            // Sets only the current unit's flag, which matches what isVideoCanShow and
            // isVideoCanShow2 check.
            if (isFirstAdmob){
                sAdmobVideoHasReady = true;
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", adName);
            } else {
                sAdmobVideoHasReady2 = true;
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", "Admob_Low");
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            UMMobclickController.event("Admob_VideoAd_onAdOpened", "Admob_VideoAd_onAdOpened");
        }

        @Override
        public void onRewardedVideoStarted() {
            // Unlike the other callbacks, this one sends a display event to C++ under the current
            // unit's name, using the same isFirstAdmob choice.
            UMMobclickController.event("Admob_VideoAd__onAdStarted", "com_admob_lib_onStarted");
            if (isFirstAdmob) {
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", adName);
            } else {
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", "Admob_Low");
            }
        }
    };
}
