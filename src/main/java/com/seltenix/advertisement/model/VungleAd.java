/*
 * Wraps the Vungle SDK as one ad provider for a Cocos2d-x game, serving a rewarded-video placement
 * and a fullscreen placement while the banner hooks do nothing. The video, fullscreen and banner
 * init entry points all lead into initFullscreen, which reads the app id from remote config or a
 * string resource, starts Vungle.init, and on success queues loads for both placements. Load and
 * play results come back through two shared callback objects. These tell the placements apart by
 * comparing the reported id with the ids from ApplicationInfo, then update per-placement ready
 * flags, forward events to C++ through Cocos2dxHelper and log analytics events. The show methods
 * play only when the SDK and the matching ready flag both agree, and each close or error queues a
 * reload.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxHelper;

public class VungleAd extends BaseAd {
    private String TAG = VungleAd.class.getName();
    /**
     * Public and static so other code can read it; it is overwritten on each initFullscreen call
     * that gets past the isIniting guard.
     */
    public static String sVungleId = "";
    private String adName = "Vungle";
    private int resId;
    /**
     * Set only by vungleLoadAdCallback.onAdLoad for the matching placement, and cleared on close
     * or on any load or play error for that placement.
     */
    private boolean vungleFullscreenHasReady = false;
    private boolean vungleVideoHasReady = false;
    private boolean isIniting = false;

    /**
     * The private constructor forces callers through getInstance, so the ready flags and isIniting
     * are shared by all callers.
     */
    private VungleAd() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is built
     * lazily, and Java class initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder
    {
        private static final VungleAd instance = new VungleAd();
    }

    public static VungleAd getInstance()
    {
        return SingletonHolder.instance;
    }
    //cpp 层请求初始化
    @Override
    public void initVideo(Activity activity) {
        // Video and fullscreen share one SDK init, so a video init request goes straight to the
        // fullscreen init.
        initFullscreen(activity);
    }
    @Override
    public void initFullscreen(Activity ac) {
        // Stored before the guard, so even an ignored call updates the activity that the code-9
        // reinit paths later pass back in.
        myActivity = ac;
        // Init is re-entered from initVideo, initBanner, the retry below and the error-code-9
        // paths. The flag is cleared in the init callbacks, or at once when no init starts, so
        // calls that arrive while an init is pending stop here.
        if(isIniting){
            return;
        }
        isIniting = true;
        // The remote config value takes precedence; the string resource is read only when that
        // value is empty.
        sVungleId = UMMobclickController.getConfigParams("Vungle_app_id");
        if(true == TextUtils.isEmpty(sVungleId)){
            resId = myActivity.getResources().getIdentifier("Vungle_app_id", "string", myActivity.getPackageName());
            // getIdentifier returns 0 when no string resource of that name exists, so the id stays
            // empty in that case.
            if (resId > 0) {
                sVungleId = myActivity.getResources().getString(resId);
            }
        }
        // With no id from either source, no SDK init is attempted; a later call tries again.
        if (TextUtils.isEmpty(sVungleId)) {
            isIniting = false;
            return;
        }
        Log.e(TAG, "初始化++" + ac + "++ sVungleId:" + sVungleId );


        // Init goes ahead only when Protocol.isOpen enables this provider, the SDK does not report
        // itself initialized, and isHasInit is false; otherwise the else branch clears isIniting
        // without calling Vungle.init.
        boolean enableVungle = Protocol.isOpen("Vungle_app_id", "Vungle_app_id");
        Log.i(TAG, "enableVungle : " + enableVungle);

        if (enableVungle && !Vungle.isInitialized() && !isHasInit) {
            try {
                UMMobclickController.event("A_Vungle_SdkInit_Start", null);
                Vungle.init(sVungleId, ac.getApplicationContext(), new InitCallback() {
                    @Override
                    public void onSuccess() {
                        // isHasInit is set before the loads are queued, and each load also checks
                        // Vungle.isInitialized when it runs. The C++ init-start events are sent
                        // here, after success, not when Vungle.init is called.
                        isIniting = false;
                        UMMobclickController.event("A_Vugnle_SdkInit_Success", null);
                        Log.e(TAG, "初始化成功");
                        //广告初始化成功时调用，广告开始初始化
                        Cocos2dxHelper.sendCustomEventToCpp("onAdSdkInitStart", adName);
                        Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart", adName);
                        Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", adName);
                        isHasInit = true;
                        loadVideo();
                        loadBanner();
                        loadFullscreen();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both flags are cleared so the retry below passes the isIniting guard and
                        // the isHasInit condition; each failure schedules another attempt with
                        // INIT_FAIL_INTERVAL_TIME as the interval.
                        isIniting = false;
                        isHasInit = false;
                        VungleException ex = (VungleException) throwable;
                        Log.e(TAG, "初始化失败 " + throwable.getMessage() + " code " +ex.getExceptionCode());
                        UMMobclickController.event("A_Vungle_SdkInit_Fail", " code " + ex.getExceptionCode());
                        // 延迟后重试初始化
                        Protocol.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                initFullscreen(ac);
                            }
                        }, INIT_FAIL_INTERVAL_TIME);

                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {
                        UMMobclickController.event("A_Vungle_SdkInit_AutoCache", null);
                        Log.e(TAG, "自动缓存成功 ***");
                        if(true == placementId.equals(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))){
                            Log.e(TAG, "视频缓存成功");
                        }
                        if(true == placementId.equals(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))){
                            Log.e(TAG, "插屏缓存成功");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            isIniting = false;
        }
    }
    /**
     * Shared by both loadAd calls. A placement id that matches neither ApplicationInfo key changes
     * no flag and sends no event; on error it reaches only the exception-code check.
     */
    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceId) {
            Log.i(TAG, "placementReferenceId onLoad " + placementReferenceId);
            if(true == placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))){
                UMMobclickController.event("A_Vungle_VideoAd_onAdLoaded", null);
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", adName);
                vungleVideoHasReady = true;
            }
            if(true == placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))){
                UMMobclickController.event("A_Vungle_FullScreenAd_OnAdReceived", null);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", adName);
                vungleFullscreenHasReady = true;
                // Readiness is also published through Protocol.isFullscreenHasReady for code
                // outside this class.
                Protocol.isFullscreenHasReady = true;
            }
        }
        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            Log.i(TAG, "placementReferenceId onError " + placementReferenceId);
            Log.i(TAG, "placementReferenceId onError " + throwable.getMessage());
            if(true == placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))){
                UMMobclickController.event("A_Vungle_VideoAd_onAdLoadFail", throwable.getMessage());
                // Load failures send 0 with the fail event, while playback errors in
                // vunglePlayAdCallback send -1 on the same events.
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail", adName, 0);
                vungleVideoHasReady=false;
                // The video placement retries on each failure with no counter; each retry goes
                // through loadVideo's interval.
                loadVideo();
            }
            if(true == placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))){
                // The counter is checked before it is raised. With a cap of 2, failures seen at
                // counts 0, 1 and 2 each retry and raise the count to 3, and the next failure
                // returns here. That return also sends no fail event and skips the code-9 check
                // below.
                if (FULLSCREEN_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT){
                    Log.e("测试", "fullscreen vungle 超过最大失败次数了");
                    return;
                }
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", adName, 0);
                vungleFullscreenHasReady=false;
                loadFullscreen();
                FULLSCREEN_LOADINGFAIL_NUM++;
                UMMobclickController.event("A_Vungle_FullScreenAd_onAdLoadError", throwable.getMessage());
            }
            // Exception code 9 (not initialized) starts a fresh init. initFullscreen calls
            // Vungle.init only while the SDK reports it is not initialized. A throwable of another
            // type is only logged.
            try {
                VungleException ex = (VungleException) throwable;
                if (ex.getExceptionCode() ==9){
                    isHasInit = false;
                    initFullscreen(myActivity);
                }
            } catch (ClassCastException e) {
                Log.d(TAG, e.getMessage());
            }
        }
    };
    /**
     * Passed to both playAd calls; each method branches on the placement id in the same way as the
     * load callback.
     */
    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementReferenceId) {
            if(true == placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))){
                Log.e(TAG, "onAdStart");
                UMMobclickController.event("A_Vungle_VideoAd_onAdOpened", null);
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", adName);
            }
            if(true == placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))){
                Log.e(TAG, "onFullscreenAdStart");
                UMMobclickController.event("A_Vungle_FullScreenAd_adDisplayed", null);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", adName);
            }
        }
        @Override
        public void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked) {
            if(true == placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))){
                UMMobclickController.event("A_Vungle_VideoAd_onAdClosed", null);
                if (completed) {
                    //用户看完广告，视频应该正常工作
                    Log.e(TAG, "completed");
                    UMMobclickController.event("A_Vungle_VideoAd_onVideoCompleted", null);
                    // Sent without the ad name, unlike the other video events.
                    Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
                } else {
                    //用户在广告完成前退出，例如: 用户想跳过广告，或关闭app。注意广告状态未知
                    UMMobclickController.event("Vungle_VideoAd_onVideoPlayUnknown", null);
                }
                if (isCTAClicked) {
                    Log.e(TAG, "isCTAClicked");
                    UMMobclickController.event("A_Vungle_VideoAd_onVideoClicked", null);
                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked", adName);
                }
                // Hidden is sent after the completed and clicked events, so C++ sees those before
                // the close. The flag is cleared before the reload, so loadVideo requests a new ad
                // even if canPlayAd still reports true.
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", adName);
                vungleVideoHasReady=false;
                loadVideo();
            }
            if(true == placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))){
                if (isCTAClicked) {
                    Log.e(TAG, "isFullscreenCTAClicked");
                    UMMobclickController.event("A_Vungle_FullScreenAd_onAdClicked", null);
                    //广告点击回调
                    Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClicked");
                }
                UMMobclickController.event("A_Vungle_FullScreenAd_onClosed", null);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", adName);
                vungleFullscreenHasReady=false;
                loadFullscreen();
            }
        }
        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            if(true == placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))){
                Log.e(TAG, "onError");
                UMMobclickController.event("A_Vungle_VideoAd_onAdUnavailable", throwable.getMessage());
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail", adName, -1);
                vungleVideoHasReady=false;
                loadVideo();
            }
            if(true == placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))){
                Log.e(TAG, "onFullscreenError");
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", adName, -1);
                UMMobclickController.event("A_Vungle_FullScreenAd_onAdUnavailable", throwable.getMessage());
                vungleFullscreenHasReady=false;
                loadFullscreen();
            }
            // The same code-9 reinit as in the load callback; here no retry cap guards the
            // fullscreen branch.
            try {
                VungleException ex = (VungleException) throwable;
                if (ex.getExceptionCode() ==9){
                    isHasInit = false;
                    initFullscreen(myActivity);
                }
            } catch (ClassCastException e) {
                Log.d(TAG, e.getMessage());
            }
        }
    };

    @Override
    public void initBanner(Activity ac) {
        // Banners share the single SDK init, so this only triggers initFullscreen.
        initFullscreen(ac);
    }

    @Override
    public void addBannerView(RelativeLayout view, RelativeLayout.LayoutParams params) {

    }

    @Override
    public boolean isFullscreenCanShow() {
        boolean ret=false;
        // Both checks must pass: the flag records that this class saw a load for the placement,
        // and canPlayAd reports whether the SDK can play it now.
        if(Vungle.canPlayAd(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id")) && vungleFullscreenHasReady){

            Log.i(TAG, "Vugle fullscreen");
            ret=true;
        }else
        {
            Log.i(TAG, "no Vugle fullscreen");
        }
        return ret;
    }

    @Override
    public boolean isBannerShow() {
        // Always false because this provider shows no banners; addBannerView, loadBanner,
        // hideBanner and setBannerSetPosition are empty as well.
        return false;
    }

    @Override
    public boolean isVideoCanShow() {
        boolean ret=false;
        if(Vungle.canPlayAd(ApplicationInfo.getInfoByKey("Vungle_placementID_id")) && vungleVideoHasReady){
            Log.i(TAG, "Vungle isVideoCanShow");
            ret=true;
        }else
        {
            Log.i(TAG, "no Vungle video");
        }
        return ret;

    }

    @Override
    public void loadFullscreen() {
        // The base-class step runs first, then the load is handed to Protocol.runOnUIThread with
        // FULLSCREEN_LOAD_INTERVAL_TIME as its interval.
        super.loadFullscreen();
        Log.i(TAG, "loadVungleFullscreen wait");
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadVungleFullscreen start");
                // Evaluated when the runnable runs, not when it is queued: if the SDK is not
                // initialized by then, the request is dropped. For example, after a close the flag
                // is false, so a load is issued even while canPlayAd is true.
                if (Vungle.isInitialized() && (!Vungle.canPlayAd(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id")) || !vungleFullscreenHasReady)){
                    Log.i(TAG, "ApplicationInfo.getInfoByKey(\"Vungle_fullscreen_placementID_id\") " + ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"));
                    Vungle.loadAd(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"), vungleLoadAdCallback);
                }
            }
        }, FULLSCREEN_LOAD_INTERVAL_TIME);
    }

    @Override
    public void loadVideo() {
        // Unlike loadFullscreen, no base-class call comes before the scheduling.
        Log.i(TAG, "loadVideo");
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The same rule as the fullscreen load: skip while uninitialized, and otherwise
                // load unless the SDK and the flag both say an ad is ready.
                if (Vungle.isInitialized() && (!Vungle.canPlayAd(ApplicationInfo.getInfoByKey("Vungle_placementID_id")) || !vungleVideoHasReady)){
                    Log.i(TAG, "loadVungle start");
                    Log.i(TAG, "ApplicationInfo.getInfoByKey(\"Vungle_placementID_id\") " + ApplicationInfo.getInfoByKey("Vungle_placementID_id"));
                    Vungle.loadAd(ApplicationInfo.getInfoByKey("Vungle_placementID_id"), vungleLoadAdCallback);
                }
            }
        }, VIDEO_LOAD_INTERVAL);
    }

    @Override
    public void loadBanner() {

    }

    @Override
    public void showFullscreen() {
        if(isFullscreenCanShow())
        {
            // The outcome arrives through vunglePlayAdCallback, which clears the flag and queues a
            // reload on close or error.
            Vungle.playAd(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"), null, vunglePlayAdCallback);
        }else
        {
            Log.e(adName, "插屏不可播放");
        }
    }

    @Override
    public void showVideo() {
        // When no ad is ready, this only logs; no load is started from here.
        if(isVideoCanShow())
        {
            Vungle.playAd(ApplicationInfo.getInfoByKey("Vungle_placementID_id"), null, vunglePlayAdCallback);
        }else{
            Log.e(adName, "视频不可播放");
        }
    }

    @Override
    public void showBanner() {
        // super runs the base implementation, not this class's empty loadBanner.
        super.loadBanner();
    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void setBannerSetPosition(RelativeLayout view, RelativeLayout.LayoutParams params) {

    }

    @Override
    public Object getBannerView() {
        return null;
    }

    @Override
    public String getAdName() {
        // This name tags every C++ event this class sends except onVideoCompleted and
        // onFullscreenAdClicked.
        return adName;
    }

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


    /**
     * Has no body, so the sound setting has no effect on this provider.
     */
    public static void setEnbleSound(boolean isOpenSound) {
    }


}
