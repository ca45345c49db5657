/*
 * Runs MoPub banner, interstitial (fullscreen) and rewarded-video ads for a Cocos2d-x game through
 * one lazily built singleton. Banner and fullscreen keep per-slot arrays indexed like their key
 * lists from Protocol, with the views and ready flags at the same index; video keeps only keys,
 * because the SDK caches videos by ad unit id. initVideo is the only path here that initializes
 * the MoPub SDK, and only its completion listener sets isHasInit. loadBanner, loadFullscreen and
 * loadVideo each repost themselves until that flag is true, so banner and fullscreen loading wait
 * on video initialization. SDK callbacks report to the analytics controller and to C++ through
 * Cocos2dxHelper.sendCustomEventToCpp, and failures or closes start new loads.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Holds per-slot state shared by the init, load, show and listener methods below. Slots are always
 * scanned in index order, so whenever one slot must be picked the lowest matching index wins.
 */
public class MopubAd extends BaseAd {
    private String TAG = MopubAd.class.getName();
    String adName = "Mopub";

    // 单例
    private static class SingletonHolder {
        /**
         * The JVM creates the instance when getInstance first touches SingletonHolder, so
         * construction happens once without explicit locking.
         */
        private static final MopubAd instance = new MopubAd();
    }

    /**
     * Private so that getInstance is the only way to reach the object; all slot state below lives
     * on that one instance.
     */
    private MopubAd() {
    }

    public static MopubAd getInstance() {
        return MopubAd.SingletonHolder.instance;
    }

    @Override
    public String getAdName() {
        return this.adName;
    }

    // 视频
    private boolean isMopubVideoHasReady = false;


    // banner

    private String[] bannerKeys = new String[]{
            Protocol.sMopubBannerKey,
            Protocol.sMopubBannerKey2,
            Protocol.sMopubBannerKey3,
            Protocol.sMopubBannerKey4,
            Protocol.sMopubBannerKey5
    };

    /**
     * Views are created in initBanner. Slot i uses bannerKeys[i], and a slot stays null when its
     * key is empty or banners are switched off.
     */
    private MoPubView[] moPubBannerViews = new MoPubView[bannerKeys.length];

    // 全屏
    private boolean isMopubFullscreenHasReady = false;

    private String[] fullscreenKeys = new String[]{
            Protocol.sMopubFullscreenKey,
            Protocol.sMopubFullscreenKey2,
            Protocol.sMopubFullscreenKey3,
            Protocol.sMopubFullscreenKey4,
            Protocol.sMopubFullscreenKey5,
            Protocol.sMopubFullscreenKey6
    };

    /**
     * Filled by initFullscreen only for non-empty fullscreenKeys; every load, show, ready check
     * and destroy below skips null slots.
     */
    private MoPubInterstitial[] moFullscreenViews = new MoPubInterstitial[fullscreenKeys.length];

    /**
     * Rewarded videos have no per-slot objects. These keys go straight to MoPubRewardedVideos, and
     * empty entries are skipped everywhere.
     */
    private String[] videoKeys = new String[]{
            Protocol.sMopubVideoKey,
            Protocol.sMopubVideoKey2,
            Protocol.sMopubVideoKey3,
            Protocol.sMopubVideoKey4,
            Protocol.sMopubVideoKey5,
            Protocol.sMopubVideoKey6
    };

    //是否可以显示banner
    private boolean[] isBannersHasReady = new boolean[bannerKeys.length];

    @Override
    public void initFullscreen(final Activity sActivity) {
        // Once any interstitial has been created this returns at once, so repeated calls do not
        // replace the slots or their listener.
        if (isHasFullscreenInit) {
            Log.i(TAG, "fullscreen has inited");
            return;
        }
        myActivity = sActivity;

        // Gate for the whole fullscreen setup. When it is off no slot is created and
        // isHasFullscreenInit stays false, so a later call checks the switch again.
        boolean enableMopube = Protocol.isOpen("enable_mopub_fullscreen_ad", "enable_mopub_fullscreen_ad");

        if (enableMopube) {

            try {
                for (int i = 0; i < moFullscreenViews.length; i++) {

                    if (!TextUtils.isEmpty(fullscreenKeys[i])) {
                        // A slot whose key is empty stays null. The interstitial is built on
                        // Protocol.sActivity, not on the sActivity argument.
                        moFullscreenViews[i] = new MoPubInterstitial(Protocol.sActivity, fullscreenKeys[i]);
                        moFullscreenViews[i].setInterstitialAdListener(interstitialAdListener);
                        // The keyword string is set to the ad unit key, which lets the listener
                        // name the unit that loaded or failed through interstitial.getKeywords().
                        moFullscreenViews[i].setKeywords(fullscreenKeys[i]);

                        // The start event fires once, for the first non-empty key. For example,
                        // with keys 0 and 1 empty and key 2 set, it is sent at i=2. Setting the
                        // flag here also makes later initFullscreen calls return early.
                        if (!isHasFullscreenInit) {
                            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", adName);
                            Log.i(TAG, "initFullscreen" + i);
                            isHasFullscreenInit = true;
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void initVideo(final Activity sActivity) {

        // isHasVideoInit is set before the SDK callback arrives, so a second call during
        // initialization returns here instead of initializing twice.
        if (isHasVideoInit) {
            Log.i(TAG, "initVideo has inited");
            return;
        }
        myActivity = sActivity;
        boolean enableMopube = Protocol.isOpen("enable_mopub_video_ad", "enable_mopub_video_ad");

        // Needs both the remote switch and a non-empty primary video key. Without them the SDK is
        // never initialized, isHasInit never becomes true, and the load methods keep reposting.
        if (enableMopube && !TextUtils.isEmpty(Protocol.sMopubVideoKey)) {
            isHasVideoInit = true;
            UMMobclickController.event("A_MoPub_SdkInit_Start", null);
            Cocos2dxHelper.sendCustomEventToCpp("onAdSdkInitStart", adName);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart", adName);
            Log.i(TAG, "initVideo");
            inistSdk();
        }

    }

    /**
     * init mopub sdk
     */
    private void inistSdk() {

        if (!TextUtils.isEmpty(Protocol.sMopubVideoKey)) {
            // The primary video key is the ad unit used to configure the whole SDK. Setup finishes
            // asynchronously in the listener from initVideoSdkListener.
            SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(Protocol.sMopubVideoKey).build();
            MoPub.initializeSdk(Protocol.sActivity, sdkConfiguration, initVideoSdkListener());
        }

    }

    @Override
    public void initBanner(Activity sActivity) {
        // Returns once any banner view exists, so this setup runs in full at most once.
        if (isHasBannerInit) {
            Log.i(TAG, "banner has inited");
            return;
        }

        boolean enableMopube = Protocol.isOpen("enable_mopub_banner_ad", "enable_mopub_banner_ad");

        if (enableMopube) {

            for (int i = 0; i < moPubBannerViews.length; i++) {


                // The null check keeps an existing slot from being replaced, so a slot never gets
                // a second view.
                if (!TextUtils.isEmpty(bannerKeys[i]) && moPubBannerViews[i] == null) {

                    // 动态初始化mopub banner view
                    moPubBannerViews[i] = new MoPubView(Protocol.sActivity);
                    // Each banner is a full-width strip 50dp tall, converted to pixels by
                    // Protocol.dp2px.
                    int height = Protocol.dp2px(Protocol.sActivity, 50f);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    moPubBannerViews[i].setLayoutParams(lp);

                    //banner id 设置
                    moPubBannerViews[i].setAdUnitId(bannerKeys[i]);
                    // All slots share one listener, which finds the slot again by ad unit id. The
                    // view starts INVISIBLE, so it keeps its layout space but shows nothing until
                    // showBanner makes it VISIBLE.
                    moPubBannerViews[i].setBannerAdListener(mobPubBannerListener);
                    //为了隐藏banner
                    moPubBannerViews[i].setVisibility(View.INVISIBLE);

                    // Sends the init-start event only for the first slot that gets a view, and
                    // marks banners as initialized.
                    if (!isHasBannerInit) {
                        Cocos2dxHelper.sendCustomEventToCpp("onBannerAdInitStart", adName);
                        Log.i(TAG, "startMopubBanner2");
                        isHasBannerInit = true;
                    }
                }


            }
            // Only the call that creates the views gets here with any (later calls return early
            // above), so every slot is attached once, if Init has built the layout by now.
            BannerAd.setMobPubView();
        }
    }

    /**
     * 在activity contentview 中添加
     *
     * @param view
     */
    @Override
    public void addBannerView(RelativeLayout view, RelativeLayout.LayoutParams params) {
        // Adds every created view to the same parent with the same layout params, so they share
        // one position. Nothing is added when the parent or the params are null.
        for (int i = 0; i < moPubBannerViews.length; i++) {

            if (view != null && moPubBannerViews[i] != null && params != null) {
                Log.i(TAG, adName + " addBannerView " + i);
                view.addView(moPubBannerViews[i], params);
            }

        }

    }

    @Override
    public boolean isBannerShow() {

        // Reports whether any slot has loaded an ad, not whether a banner is on screen. For
        // example, slot 3 loaded but still hidden returns true.
        for (int i = 0; i < moPubBannerViews.length; i++) {
            if (moPubBannerViews[i] != null && isBannersHasReady[i]) {
                return true;
            }
        }

        return false;
    }

    /**
     * One listener for all banner views; each callback works out the slot by comparing ad unit
     * ids.
     */
    private MoPubView.BannerAdListener mobPubBannerListener = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView moPubView) {
            Log.i(TAG, adName + " onBannerLoaded  ");
            //Sent when an ad has successfully loaded.
            Log.i(TAG, " getAdUnitId:  " + moPubView.getAdUnitId());
            UMMobclickController.event("A_MoPub_BannerAd_OnAdReceived", null);
            Cocos2dxHelper.sendCustomEventToCpp("onBannerAdReceive", adName);

            try {

                for (int i = 0; i < bannerKeys.length; i++) {
                    // Marks every slot whose key equals the loaded view's unit id, so two slots
                    // holding the same key both become ready. A null unit id throws on the first
                    // comparison; the exception is caught and no flag changes.
                    if (moPubView.getAdUnitId().equals(bannerKeys[i])) {
                        Log.i(TAG, adName + " moPubView.getAdUnitId() i  " + i + moPubView.getAdUnitId());
                        isBannersHasReady[i] = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }

            // Shows banners automatically only when a show was requested, none has been shown yet,
            // and Protocol.isAllowAd passes. showBanner then sets isBannerhasShow, so later loads
            // skip this call.
            if (BannerAd.isShow == true && BannerAd.isBannerhasShow != true && Protocol.isAllowAd()) {
                showBanner();
            }
        }

        @Override
        public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
            Log.i(TAG, adName + " onBannerFailed  ");
            // Retries stop once the failure counter passes AD_LOADING_TRYCOUNT. With a limit of 3,
            // failures at counts 0 to 3 each call loadBanner and increment the counter; the
            // failure at count 4 only logs.
            if (BANNER_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT) {
                Log.e("测试", "banenr facebook 超过最大失败次数了");
            } else {
                Log.e(TAG, "mopub监听  横幅广告加载失败！  错误码为：" + errorCode.getIntCode());
                Log.e(TAG, "mopub监听  横幅广告加载失败！  错误信息为：" + errorCode);
                Cocos2dxHelper.sendCustomEventToCpp("onBannerAdLoadFail", adName, errorCode.getIntCode());
                UMMobclickController.event("A_Moupub_BannerAd_OnAdFailedToLoad", "" + errorCode.getIntCode());

                //重新加载广告
                if (BANNER_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT) {
                    Log.e("测试", "banner mopub 超过最大失败次数了");
                } else {
                    // loadBanner only posts its work, so the counter is raised before that reload
                    // actually runs.
                    loadBanner();
                    BANNER_LOADINGFAIL_NUM++;
                }

            }

        }

        @Override
        public void onBannerClicked(MoPubView moPubView) {
            Log.i(TAG, "MoPub onBannerClicked  ");
            UMMobclickController.event("A_Moupub_BannerAd_OnAdClicked", null);
        }

        @Override
        public void onBannerExpanded(MoPubView moPubView) {
            Log.i(TAG, "MoPub onBannerExpanded  ");
            UMMobclickController.event("A_Moupub_BannerAd_OnAdExpanded", null);
        }

        @Override
        public void onBannerCollapsed(MoPubView moPubView) {
            Log.i(TAG, "MoPub onBannerCollapsed  Sent when an expanded banner has collapsed back to its original size");
            UMMobclickController.event("A_Moupub_BannerAd_OnAdCollapsedd", null);

        }
    };

    private SdkInitializationListener initBannerSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.i(TAG, "Mopub init success");
            }
        };
    }

    //-------------------------fullscreen-----
    private MoPubInterstitial.InterstitialAdListener interstitialAdListener =
            new MoPubInterstitial.InterstitialAdListener() {

                // Marks fullscreen ready both locally and in Protocol. The local flag is cleared
                // again on dismiss and at the start of each loadFullscreen pass.
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    /*
                     * This callback method is invoked when this {@link MoPubInterstitial} has
                     * successfully loaded an interstitial ad, and can be shown to the user.
                     */
                    // We do not have to check isReady() here, since this is the method called when
                    // the interstitial ad has been loaded

                    isMopubFullscreenHasReady = true;
                    UMMobclickController.event("A_Mopub_FullScreenAd_OnAdReceived", null);
                    Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", adName);
                    Protocol.isFullscreenHasReady = true;
                    Log.e(TAG, "当前id :" + interstitial.getKeywords() + " 已经加载完成了");
                }

                // A failure on any one slot reports the error and, while
                // FULLSCREEN_LOADINGFAIL_NUM is not above AD_LOADING_TRYCOUNT, calls
                // loadFullscreen. That reloads every slot that is not ready, not just this one.
                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    /*
                     * This callback method is invoked when this {@link MoPubInterstitial} fails to
                     * load or render an interstitial ad.
                     */
                    Log.e(TAG, "onFullscreenError");

                    Log.e(TAG, "mopub监听  插屏广告加载失败！  错误码为：" + errorCode.getIntCode());
                    Log.e(TAG, "mopub监听  插屏广告加载失败！  错误信息为：" + errorCode);
                    Log.e(TAG, "当前id :" + interstitial.getKeywords() + " 加载失败了");
                    Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", adName, errorCode.getIntCode());
                    UMMobclickController.event("A_Mopub_FullScreenAd_onAdUnavailable", errorCode.name());

                    //重新加载广告
                    if (FULLSCREEN_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT) {
                        Log.e("测试", "fullscreen mopub 超过最大失败次数了");
                    } else {
                        loadFullscreen();
                        FULLSCREEN_LOADINGFAIL_NUM++;
                    }
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    /*
                     * This callback method is invoked when the ad is shown.
                     */

                    Log.e(TAG, "onFullscreenAdStart");
                    UMMobclickController.event("A_Mopub_FullScreenAd_adDisplayed", null);
                    Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", adName);

                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    /*
                     * This callback method is invoked when the ad has been clicked on by the user.
                     */
                    Log.e(TAG, "onInterstitialClicked");
                    UMMobclickController.event("A_Mopub_FullScreenAd_onAdClicked", null);
                    Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClicked");

                }

                // After a close the ready flag is cleared and loadFullscreen reloads every slot
                // that is not ready. There is no failure counter on this path.
                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    /*
                     * This callback method is invoked when the interstitial ad view has been closed
                     * and removed from the screen.
                     */
                    UMMobclickController.event("A_Mopub_FullScreenAd_onClosed", null);
                    Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", adName);

                    isMopubFullscreenHasReady = false;

                    loadFullscreen();
                }
            };

    @Override
    public void loadFullscreen() {
        super.loadFullscreen();

        // The work is posted through Protocol.runOnUIThread with FULLSCREEN_LOAD_INTERVAL_TIME, so
        // each retry below is spaced by that interval rather than running in a tight loop.
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {


                if (isHasInit) {

                    isMopubFullscreenHasReady = false;
                    Log.i(TAG, adName + " Fullscreen load start");

                    for (int i = 0; i < moFullscreenViews.length; i++) {

                        // Only existing slots that are not already ready are asked to load, so a
                        // ready ad is left as it is.
                        if (moFullscreenViews[i] != null && !moFullscreenViews[i].isReady()) {
                            Log.i(TAG, adName + " Fullscreen load " + i);
                            moFullscreenViews[i].load();
                        } else {
                            Log.i(TAG, adName + " Fullscreen" + i + " is not load ");
                        }

                    }

                    // Recomputes the flag from slots that were already ready. Loads started in the
                    // loop above report later through onInterstitialLoaded.
                    for (int i = 0; i < moFullscreenViews.length; i++) {

                        if (moFullscreenViews[i] != null && moFullscreenViews[i].isReady()) {
                            isMopubFullscreenHasReady = true;
                            break;
                        }
                    }

                } else {
                    Log.i(TAG, "loadFullscreen is not HasInit");
                    // Until SDK initialization has finished, this posts another attempt instead of
                    // loading; the chain ends only when isHasInit becomes true.
                    loadFullscreen();
                }
            }
        }, FULLSCREEN_LOAD_INTERVAL_TIME);


    }

    @Override
    public void showFullscreen() {
        // Shows only the first ready slot in index order. For example, if slot 0 is still loading
        // and slot 1 is ready, slot 1 is shown; nothing happens when no slot is ready.
        for (int i = 0; i < moFullscreenViews.length; i++) {
            if (moFullscreenViews[i] != null && moFullscreenViews[i].isReady()) {
                moFullscreenViews[i].show();
                break;
            }
        }
    }
    //-------------------------fullscreen-----

    //-------------------------video-----
    //视屏观看者监听
    private MoPubRewardedVideoListener rewardedVideoListener = new MoPubRewardedVideoListener() {

        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            Log.e(TAG, "onLoad");
            //加载
            try {

                // A success counts only if the SDK also reports a cached video for that unit.
                if (MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {

                    isMopubVideoHasReady = true;

                    UMMobclickController.event("A_Mopub_VideoAd_onAdLoaded", null);
                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", adName);

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }

        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            Log.e(TAG, "onError");

            UMMobclickController.event("A_Mopub_VideoAd_onAdUnavailable", errorCode.name());
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail", adName, errorCode.getIntCode());


            // Every load failure calls loadVideo again. There is no retry counter here; attempts
            // are spaced only by VIDEO_LOAD_INTERVAL.
            loadVideo();
        }

        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            //show
            /*
             * This callback is invoked when an ad begins in response to
             * showRewardedVideo(String, String, Map) being called.
             */

            Log.e(TAG, "onAdStart");

            UMMobclickController.event("A_Mopub_VideoAd_onAdOpened", null);

            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", adName);


        }

        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            Log.e(TAG, "onAdPlayEroor");

            UMMobclickController.event("A_Mopub_VideoAd_onAdShowToFail", "" + errorCode.getIntCode());
            Cocos2dxHelper.sendCustomEventToCpp("OnShowVideoFailByLowMemorry");

            Log.e(TAG, adName+" show Video fail");

            // A playback error is reported like a failed show, and a fresh load is requested.
            loadVideo();

        }

        @Override
        public void onRewardedVideoClicked(@NonNull String adUnitId) {
            Log.e(TAG, "onRewardedVideoClicked");

            UMMobclickController.event("A_Mopub_VideoAd_onVideoClicked", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked", adName);
        }

        @Override
        public void onRewardedVideoClosed(String adUnitId) {

            UMMobclickController.event("A_Mopub_VideoAd_onAdClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", adName);

            // Closing a video, whether or not it finished, starts loading the next one.
            loadVideo();
        }

        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            Log.e(TAG, "onRewardedVideoCompleted");

            UMMobclickController.event("A_Mopub_VideoAd_onVideoCompleted", null);
            // Completion is sent to C++ without the ad name; the reward object is not read.
            Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
        }
    };

    /**
     * mopub SDK 初始化完成前延时重试，完成后才加载视频
     */
    @Override
    public void loadVideo() {

        // Reposts itself until isHasInit is true. Only the SDK-init listener sets that flag, so no
        // load runs before the SDK is set up.
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {


                if (isHasInit) {
                    try {

                        // The flag is reset first and set again only if some key already has a
                        // cached video. Loads started in this pass report later through
                        // onRewardedVideoLoadSuccess.
                        isMopubVideoHasReady = false;

                        Log.i(TAG, adName+"load video start");

                        for (int i = 0; i < videoKeys.length; i++) {

                            if(!TextUtils.isEmpty(videoKeys[i])) {

                                Log.i(TAG, adName+"load sMopubVideoKey i" + videoKeys[i]);

                                // Keys that already hold a cached video are not loaded again.
                                if (!MoPubRewardedVideos.hasRewardedVideo(videoKeys[i])) {

                                    MoPubRewardedVideos.loadRewardedVideo(videoKeys[i]);

                                }
                            }
                        }

                        for (int i = 0; i < videoKeys.length; i++) {

                            if (!TextUtils.isEmpty(videoKeys[i]) && MoPubRewardedVideos.hasRewardedVideo(videoKeys[i])) {
                                isMopubVideoHasReady = true;
                                break;
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, e.getMessage());
                    }

                } else {
                    Log.i(TAG, "loadVideo is not HasInit");
                    loadVideo();
                }

            }
        }, VIDEO_LOAD_INTERVAL);


    }

    //-------------------------video-----

    @Override
    public boolean isVideoCanShow() {

        for (int i = 0; i < videoKeys.length; i++) {

            try {


                // The try sits inside the loop, so an exception on one key still lets the next key
                // be checked. Returns false before initialization, even if keys are set.
                if (isHasInit && !TextUtils.isEmpty(videoKeys[i]) && MoPubRewardedVideos.hasRewardedVideo(videoKeys[i])) {
                    Log.i(TAG, adName + " isVideoCanShow");
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        }


        return false;
    }


    @Override
    public boolean isFullscreenCanShow() {

        for (int i = 0; i < moFullscreenViews.length; i++) {

            // Asks each interstitial's isReady directly instead of reading
            // isMopubFullscreenHasReady, so the answer follows the slots' current state.
            if (moFullscreenViews[i] != null && moFullscreenViews[i].isReady()) {

                Log.i(TAG, adName + "show fullscreen" + i);
                return true;

            }

        }

        return false;
    }


    //-------------------------video-----
    @Override
    public void showVideo() {
        for (int i = 0; i < videoKeys.length; i++) {
            try {
                // Plays the first key that has a cached video and stops. If a key throws, the loop
                // moves on to the next key.
                if (isHasInit && !TextUtils.isEmpty(videoKeys[i]) && MoPubRewardedVideos.hasRewardedVideo(videoKeys[i])) {
                    Log.i(TAG, "showVideo " + i + " " + videoKeys[i]);
                    MoPubRewardedVideos.showRewardedVideo(videoKeys[i]);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        }
    }


    // mopub 初始化回调
    private SdkInitializationListener initFullscreenSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.i(TAG, "MopubFullscreen init success");
            }
        };
    }

    // mopub 初始化回调
    private SdkInitializationListener initVideoSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.i(TAG, "Mopub Video init success");

                UMMobclickController.event("A_MoPub_SdkInit_Complete", null);

                // The rewarded listener is registered before isHasInit becomes true, so the first
                // loadVideo pass already has its callbacks in place.
                MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);
                isHasInit = true;
            }
        };
    }


    @Override
    public void showBanner() {

        // Set before the loop, even when no slot is ready yet. From then on, onBannerLoaded does
        // not call showBanner.
        BannerAd.isBannerhasShow = true ;

        for (int i = 0; i < moPubBannerViews.length; i++) {

            if (moPubBannerViews[i] != null && isBannersHasReady[i]) {

                Log.i(TAG, adName + " showBanner i  " + i);
                // Only loaded slots become visible. If several are loaded, all of them become
                // visible at the same position.
                moPubBannerViews[i].setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void hideBanner() {

        try {

            for (int i = 0; i < moPubBannerViews.length; i++) {

                if (moPubBannerViews[i] != null) {
                    // GONE hides the views without touching the ready flags, so a later showBanner
                    // can reveal the same loaded views again.
                    moPubBannerViews[i].setVisibility(View.GONE);
                }
            }

            Cocos2dxHelper.sendCustomEventToCpp("onBannerAdHide", adName);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

    }


    @Override
    public void setBannerSetPosition(RelativeLayout bodyLayout, RelativeLayout.LayoutParams params) {

        try {

            for (int i = 0; i < moPubBannerViews.length; i++) {

                if (moPubBannerViews[i] != null && bodyLayout != null && params != null) {

                    // A view that already has a parent cannot be added again, so it is removed
                    // first. If it sits in a different parent, addView throws and the catch below
                    // logs it.
                    bodyLayout.removeView(moPubBannerViews[i]);
                    bodyLayout.addView(moPubBannerViews[i], params);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        try {
            // Forwards the destroy to MoPub and destroys the interstitials. Banner views and their
            // ready flags stay in their slots.
            MoPub.onDestroy(Protocol.sActivity);
            for (int i = 0; i < moFullscreenViews.length; i++) {
                if (moFullscreenViews[i] != null) {
                    moFullscreenViews[i].destroy();
                }
            }

            // With isHasInit cleared, any later load call keeps reposting until the SDK listener
            // runs again.
            isHasInit = false;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

    }


    @Override
    public void onPause() {
        try {
            // Lifecycle calls are forwarded with Protocol.sActivity; any exception is logged and
            // not rethrown to the caller.
            MoPub.onPause(Protocol.sActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

    }

    @Override
    public void onStop() {
        try {
            MoPub.onStop(Protocol.sActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {

        try {
            // Counterpart of onPause, also forwarded with Protocol.sActivity.
            MoPub.onResume(Protocol.sActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

    }

    @Override
    public Object getBannerView() {
        // Returns the first created banner view in slot order, or null when none exists.
        for (int i = 0; i < moPubBannerViews.length; i++) {
            if (moPubBannerViews[i] != null) {
                return moPubBannerViews[i];
            }
        }
        return null;
    }

    @Override
    public void loadBanner() {
        super.loadBanner();


        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Loads only created slots that have not loaded yet and leaves loaded ones
                    // alone. Until isHasInit is true it reposts itself, using the fullscreen
                    // interval.
                    if (isHasInit) {

                        for (int i = 0; i < moPubBannerViews.length; i++) {

                            if (moPubBannerViews[i] != null && !isBannersHasReady[i]) {

                                moPubBannerViews[i].loadAd();
                                Log.i(TAG, "loadBanner load" + i);
                            }
                        }

                    } else {
                        Log.i(TAG, "loadBanner is not has init");
                        loadBanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("测试", e.getMessage());
                }


            }
        }, FULLSCREEN_LOAD_INTERVAL_TIME);


    }
}
