/*
 * Runs the Unity Ads SDK as one shared instance, serving fullscreen ads on the "video" placement
 * and rewarded videos on the "rewardedVideo" placement, and reports each step to Umeng analytics
 * and to the Cocos2d-x C++ side. initFullscreen hands off to initVideo, which builds the listener
 * and initializes the SDK once. The ready callback raises per-placement flags, and the can-show
 * checks pair each flag with the SDK's own readiness. Loads run after a delay on the UI thread,
 * while finish and error callbacks start new loads. unityPlacementId is shared: loads and shows
 * overwrite it, and the error callback reads it to tell which ad failed.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Unity3d 全屏与视频广告
 */
public class Unity3dAd extends BaseAd {
    private String TAG = Unity3dAd.class.getName();
    private String adName = "Unity3d";

    /**
     * Raised by the ready callback or by a fullscreen load that finds the SDK ready, and cleared
     * at the start of each fullscreen load.
     */
    private boolean unityFullscreenHasReady = false;
    private boolean unityVideoHasReady = false;
    /**
     * Starts as the rewarded placement, so an error before any load or show is handled as a video
     * failure.
     */
    private String unityPlacementId = "rewardedVideo";

    //变量单例声明
    private static class SingletonHolder {
        /**
         * Built the first time getInstance touches the holder class; class initialization makes
         * this lazy and happens once.
         */
        private static final Unity3dAd instance = new Unity3dAd();
    }

    public static Unity3dAd getInstance() {
        return SingletonHolder.instance;
    }

    private Unity3dAd() {

    }

    /**
     * Null until setUnityListener runs; initVideo builds it just before passing it to
     * UnityAds.initialize.
     */
    private IUnityAdsListener unityAdsListener;

    public void setUnityListener() {
        unityAdsListener = new IUnityAdsListener() {
            //onUnityAdsReady —— 在 Unity 游戏广告准备就绪时调用；
            @Override
            public void onUnityAdsReady(final String zoneId) {
                Log.i(TAG, "onUnityAdsReady: " + zoneId);
                // Flag updates and C++ events from this callback run on the UI thread; the other
                // callbacks do their work on the thread that calls them.
                Utilities.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "video" and "rewardedVideo" change state; the other listed zones
                        // are ignored, and an unlisted zone matches no case and does nothing.
                        switch (zoneId) {
                            case "video":
                                Log.i(TAG, "unityPlacementId: " + unityPlacementId);
                                UMMobclickController.event("A_Unity_FullScreenAd_OnAdReceived", "A_Unity_FullScreenAd_OnAdReceived");
                                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", adName);
                                unityFullscreenHasReady = true;
                                // Fullscreen readiness is also published through the shared
                                // Protocol flag; the rewarded case sets no such flag.
                                Protocol.isFullscreenHasReady = true;
                                break;
                            case "rewardedVideo":
                                Log.i(TAG, "unityPlacementId: " + unityPlacementId);
                                unityVideoHasReady = true;
                                UMMobclickController.event("A_Unity_VideoAd_onAdLoad", "A_Unity_VideoAd_onAdLoad");
                                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", adName);
                                break;
                            case "defaultZone":
                                break;
                            case "defaultVideoAndPictureZone":
                                break;
                            case "rewardedVideoZone":
                                break;
                            case "incentivizedZone":
                                break;
                        }
                    }
                });

            }

            //onUnityAdsStart —— 在游戏广告开始播放时调用
            @Override
            public void onUnityAdsStart(String zoneId) {
                Log.i(TAG, "onUnityAdsStart: " + zoneId);
                // Matches the rewarded placement exactly, or any zone id containing the mediation
                // video marker in either of the two spellings, e.g. "mediationVideo_1" passes
                // through the third test.
                if (zoneId.equals("rewardedVideo") || zoneId.contains("mediationvideo") || zoneId.contains("mediationVideo")) {
                    UMMobclickController.event("A_Unity_VideoAd_onAdOpened", "A_Unity_VideoAd_onAdOpened");
                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", adName);
                }

                // A separate if rather than else-if, so a zone id matching both patterns sends
                // both sets of events.
                if (zoneId.equals("video") || zoneId.contains("mediationfullscreen")) {
                    UMMobclickController.event("A_Unity_FullScreenAd_adDisplayed", null);
                    Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", adName);
                }
            }

            //onUnityAdsFinish —— 在游戏广告结束时调用，并传递 FinishState 表明广告的结束状态
            @Override
            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
                Log.i(TAG, "onUnityAdsFinish: " + zoneId + " - " + result);

                if (zoneId.equals("rewardedVideo") || zoneId.contains("mediationvideo") || zoneId.contains("mediationVideo")) {
                    // Completion is reported only for COMPLETED; skipped or errored plays still
                    // send the hidden and closed events below, and every finish of this placement
                    // schedules a reload.
                    if (result == UnityAds.FinishState.COMPLETED) {// 视频播放完成了
                        UMMobclickController.event("A_Unity_VideoAd_onVideoCompleted", null);
                        Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
                    }

                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", adName);
                    UMMobclickController.event("A_Unity_VideoAd_onVideoClosed", null);

                    //播放完视频重新load
                    loadVideo();
                }
                if (zoneId.equals("video") || zoneId.contains("mediationfullscreen")) {
                    // The reload is scheduled before the close event is sent, but its flag reset
                    // happens only after FULLSCREEN_LOAD_INTERVAL_TIME.
                    UMMobclickController.event("A_Unity_FullScreenAd_onClosed", null);

                    //播放完全屏广告重新load
                    loadFullscreen();
                    Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", adName);
                }
            }

            //onUnityAdsError —— 在 Unity 广告遭遇任何类型的错误时调用
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                Log.i(TAG, "onUnityAdsError: " + error + " - " + message);

                //========视频===========
                if (unityPlacementId.equals("rewardedVideo")) {
                    UMMobclickController.event("A_Unity_VideoAd_onAdFailedToLoad", "" + message);
                    // error.ordinal() is the failure code sent to C++, so the code depends on the
                    // enum's declaration order. Video errors reload every time, with no attempt
                    // counter.
                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail", adName, error.ordinal());

                    //loadVideo重新加载
                    loadVideo();
                }

                //=========全屏插屏===========
                if (unityPlacementId.equals("video")) {
                    UMMobclickController.event("A_Unity_FullScreenAd_onError", "" + message);

                    // With a limit of 3, a counter at 0 through 3 sends the failure event and
                    // reloads, so a run starting at 0 gets four retries; at 4 only the log line
                    // runs. Nothing in this class resets the counter.
                    if (FULLSCREEN_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT) {
                        Log.e("测试", "fullscreen unity 超过最大失败次数了");
                    } else {
                        Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail", adName, error.ordinal());
                        //全屏广告出错后重新load

                        loadFullscreen();
                        FULLSCREEN_LOADINGFAIL_NUM++;
                    }
                }
            }
        };
    }

    /**
     * 广告名称
     */
    @Override
    public String getAdName() {
        return adName;
    }

    /**
     * 初始化全屏广告和视频广告
     */
    @Override
    public void initFullscreen(Activity sActivity) {
        // Fullscreen has its own switch, but SDK start-up goes through initVideo, so the video
        // switch must also be on or nothing is initialized.
        boolean flag = Protocol.isOpen("enable_UnityAd_interstitial_ad", "enable_UnityAd_interstitial_ad");
        Log.i(TAG, "enable_UnityAd_interstitial_ad : " + flag);
        if (flag) {
            if (!TextUtils.isEmpty(Protocol.sUnityGameId)) {
                // Sent only when a game id is set; initVideo is still called when the id is empty.
                Cocos2dxHelper.sendCustomEventToCpp("onAdSdkInitStart", "Unity3d");
            }
            Log.i(TAG, "startUnityFullscreen");
            initVideo(sActivity);
        } else {
            Log.e(TAG, "not start UnityFullscreen");
        }
    }

    /**
     * 初始化视频广告
     */
    @Override
    public void initVideo(Activity sActivity) {
        boolean flag = Protocol.isOpen("enable_UnityAd_video_ad", "enable_UnityAd_video_ad");
        Log.i(TAG, "enable_unit3d_video_ad : " + flag);
        if (flag) {
            Log.i(TAG, "startUnityVideo");
            // isHasInit makes start-up one-shot, so a later call from either init method only
            // logs. The listener is built first because initialize takes it, and the last argument
            // turns test mode off.
            if (!isHasInit) {
                setUnityListener();
                UnityAds.initialize(sActivity, Protocol.sUnityGameId, unityAdsListener, false);
                // Both init-start events go out here because one initialize serves both ad types.
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart", adName);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart", adName);
                isHasInit = true;
            }
        } else {
            Log.e(TAG, "not start UnityVideo");
        }
    }

    /**
     * 初始化Banner广告
     */
    @Override
    public void initBanner(Activity sActivity) {
    }

    /**
     * banner广告设置
     */
    @Override
    public void addBannerView(RelativeLayout mLayout, RelativeLayout.LayoutParams params) {
    }

    @Override
    public boolean isBannerShow() {
        return false;
    }

    /**
     * 全屏是否已经准备好
     */
    @Override
    public boolean isFullscreenCanShow() {
        // Both must hold: the SDK's own readiness and the flag set by the ready callback. A load
        // resets the flag even while the SDK still reports ready. unityPlacementId, which routes
        // errors, is left to the loads and shows.
        if (UnityAds.isReady("video") && unityFullscreenHasReady) {
            Log.i(TAG, "Unity video");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 视频是否准备好
     */
    @Override
    public boolean isVideoCanShow() {
        // The same two-part check as the fullscreen one, using the rewarded placement and its
        // flag.
        if (UnityAds.isReady("rewardedVideo") && unityVideoHasReady) {
            Log.i(TAG, "Unity video ready");
            return true;
        } else {
            Log.i(TAG, "Unity video is not readt");
            return false;
        }
    }

    /**
     * 加载全屏广告
     */
    @Override
    public void loadFullscreen() {
        // The base-class load runs right away; the Unity work waits FULLSCREEN_LOAD_INTERVAL_TIME
        // and then runs on the UI thread.
        super.loadFullscreen();
        Log.i(TAG, "loadUnityFullscreen wait");
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The placement is set when the task runs, not when it is scheduled, so until then
                // error routing follows whatever was set last.
                unityPlacementId = "video";
                unityFullscreenHasReady = false;

                Log.i(TAG, "loadUnityFullscreen start");
                if (!TextUtils.isEmpty(unityPlacementId)) {
                    // No request goes to the SDK here: the flag is cleared and raised again only
                    // if the SDK already has an ad ready; otherwise it waits for onUnityAdsReady.
                    if (UnityAds.isReady(unityPlacementId)) {
                        unityFullscreenHasReady = true;
                    }
                }
            }
        }, FULLSCREEN_LOAD_INTERVAL_TIME);
    }


    /**
     * 加载视频广告
     */
    @Override
    public void loadVideo() {
        Log.i(TAG, "loadUnity wait");
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The same steps as the fullscreen load, delayed by VIDEO_LOAD_INTERVAL, but no
                // base-class load is called first.
                unityVideoHasReady = false;
                unityPlacementId = "rewardedVideo";
                Log.i(TAG, "loadUnity start");
                if (!TextUtils.isEmpty(unityPlacementId)) {
                    if (UnityAds.isReady(unityPlacementId)) {
                        unityVideoHasReady = true;
                    }
                }
            }
        }, VIDEO_LOAD_INTERVAL);
    }

    /**
     * 加载Banner广告
     */
    @Override
    public void loadBanner() {
    }

    /**
     * 显示全屏广告
     */
    @Override
    public void showFullscreen() {
        // Setting the placement first makes a later error count as a fullscreen failure. No
        // readiness check is made here.
        unityPlacementId = "video";
        UnityAds.show(Protocol.sActivity, unityPlacementId);
    }

    /**
     * 显示视频广告
     */
    @Override
    public void showVideo() {
        // Setting the placement first makes a later error count as a video failure, and this show
        // also checks no readiness.
        unityPlacementId = "rewardedVideo";
        UnityAds.show(Protocol.sActivity, unityPlacementId);
    }

    /**
     * 显示Banner广告
     */
    @Override
    public void showBanner() {
        super.loadBanner();
    }

    /**
     * 隐藏Banner广告
     */
    @Override
    public void hideBanner() {
    }

    @Override
    public void setBannerSetPosition(RelativeLayout mLayout, RelativeLayout.LayoutParams params) {

    }

    @Override
    public Object getBannerView() {
        return null;
    }

    /**
     * 生命周期
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onCreate() {

    }

    /**
     * 生命周期
     */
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
