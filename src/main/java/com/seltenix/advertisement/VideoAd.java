/*
 * Runs the video-ad layer of a Cocos2d-x game over a set of ad networks held in
 * Protocol.managerAds plus separate singletons for the AdMob, AppLovin, Vungle and IronSource
 * SDKs. Init starts each network's video SDK on the UI thread, and Load later asks each one to
 * fetch a video, either after a fixed wait or once the fullscreen ad is ready. ShowVideo picks the
 * first network that can play, in map order or in weighted order, and falls back to a forced
 * fullscreen ad or a low-memory event sent to C++. The static flags isAlreadyInit and
 * isAlreadyLoad let onCreate repeat init and load when the activity is recreated.
 */
package com.seltenix.advertisement;

import android.os.Build;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.seltenix.advertisement.model.AdmobAd;
import com.seltenix.advertisement.model.AppLovinMyAd;
import com.seltenix.advertisement.model.BaseAd;
import com.seltenix.advertisement.model.IronSourceAd;
import com.seltenix.advertisement.model.VungleAd;
import com.seltenix.controller.MyAdView;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class VideoAd {
    private static String TAG = VideoAd.class.getName() + "LKCTAG";
   
    /**
     * Wait, in milliseconds, before the normal video load and the custom-ad load run (50000 ms, 50
     * s).
     */
    private static  int LOAD_INTERVAL = 50000;
    /**
     * Period, in milliseconds, of the polling in Load while it waits for the fullscreen ad (2000
     * ms).
     */
    private static  int LOAD_DELAY = 2000;
    private static MyAdView myAdView;

    /**
     * Allows ShowVideo to fall back to FullscreenAd.ForcedShow when no video can play; nothing in
     * this class changes it, so the fallback stays on.
     */
    private static boolean sEnableFullscreenShow = true;

    /**
     * Set as soon as Init or Load is called so that onCreate can repeat the same step on a new
     * activity.
     */
    public static boolean isAlreadyInit = false;
    public static boolean isAlreadyLoad = false;

    public static void Init() {
            Log.d(TAG, "init VideoAd");
            // Set before the posted task runs, so a recreation that happens in between still
            // replays Init.
            isAlreadyInit = true;
            Protocol.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Low memory here means an available-memory string such as "120MB", which
                    // parses to 120 and is at most 150; a string without "MB" or one that fails to
                    // parse leaves the flag false.
                    boolean isVideoLowMerroy=false;
                    try {
                        String availMerrory = ApplicationInfo.getTotalMemory(Protocol.sActivity)[1];
                        if (availMerrory.indexOf("MB") != -1) {
                            float availInt = Float.valueOf(availMerrory.replace("MB", ""));
                            if (availInt <= 150) {
                                isVideoLowMerroy = true;
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // On API levels below 23 with low memory only AdmobAd starts its video SDK, so
                    // the other networks stay unloaded; otherwise every managed network except the
                    // entry named "Mopub" starts.
                    if(Build.VERSION.SDK_INT<23&&isVideoLowMerroy){
                        Protocol.sActivity = (Cocos2dxActivity) Cocos2dxHelper.getActivity();
                        AdmobAd.getInstance().initVideo(Protocol.sActivity);
                    }else {
                        Protocol.sActivity = (Cocos2dxActivity) Cocos2dxHelper.getActivity();
                        for (final BaseAd ad : Protocol.managerAds.values()) {
                            if (!ad.getAdName().equals("Mopub")) {
                                ad.initVideo(Protocol.sActivity);
                            }
                        }
                    }
                }
            });
            Log.e("测试", "myAdView 111111111111111111");

            // Registers a listener that only logs the commands it receives.
            ApplicationInfo.setOnCommonControlLister(new CommmonControlLister());

    }

    /**
     * Enabling sound unmutes ad audio, disabling it mutes it.
     */
    public static void setSoundEnble(boolean isEnable) {
        MobileAds.setAppMuted(!isEnable);
	}

    /**
     * Repeats Init and Load on a recreated activity when they were already requested, then shows a
     * video at once if one is ready.
     */
    public static void onCreate() {
        android.util.Log.e("测试", "protocol oncreate 222222222222222222222");
            if (isAlreadyInit) {
                Init();
            }
            android.util.Log.e("测试", "11111111.....");
            if (isAlreadyLoad) {
                Load();
            }
            if (isVideoReady()) {
                android.util.Log.e("测试", "protocol oncreate 333333");
                ShowVideo();
            }
    }

	public static void Destroy(){
	}

	public static void Load() {
        // Delayed mode: the posted task calls Load again while the fullscreen ad is not ready, so
        // it polls every LOAD_DELAY until either Protocol.isFullscreenHasReady or
        // FullscreenAd.IsReady() is true.
        if(Protocol.isDelayVideoLoad) {
            Protocol.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    android.util.Log.e("测试", "开启定时任务啦.....");
                    //如果全屏未加载完毕 继续轮询
                    if (!Protocol.isFullscreenHasReady&&!FullscreenAd.IsReady()) {
                        android.util.Log.e("测试", "继续检测11111111111111111.....");
                        Load();
                    } else {
                        android.util.Log.e("测试", "延迟加载视频了.....");
                        // isAlreadyLoad is set only once polling ends, so a recreation during
                        // polling replays only Init, not Load.
                        isAlreadyLoad = true;
                        try{
                            // AppLovin's second slot loads first; an exception from any load skips
                            // the networks left in the loop.
                            AppLovinMyAd.getInstance().loadVideo2();
                            for (final BaseAd ad : Protocol.managerAds.values()) {
                                    Log.i(TAG, ad.getAdName()+ "load start");
                                    ad.loadVideo();
                            }}catch(Exception e){
                             e.printStackTrace();
                        }
                    }
                }
    },LOAD_DELAY);

        }else {
            android.util.Log.e("测试", "正常加载视频.....");
            // Normal mode marks loading at once, even though the loads run only after
            // LOAD_INTERVAL.
            isAlreadyLoad = true;
            Log.i(TAG, "load wait");
            Protocol.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLovinMyAd.getInstance().loadVideo2();
                        for (final BaseAd ad : Protocol.managerAds.values()) {
                                Log.i(TAG, ad.getAdName() + "load start");
                                ad.loadVideo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, LOAD_INTERVAL);
        }
    }

    /**
     * Sends IronSource SDK log lines to the log, then after LOAD_INTERVAL loads the given ads into
     * myAdView, but only when a view exists and does not already hold a playable video.
     */
    private static void loadMyAd(final List<String> ads) {
        Log.i(TAG, "loadMyad wait");

        IronSource.setLogListener(new LogListener() {
            @Override
            public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String message, int logLevel) {
                Log.e(TAG,"ironSourceTag"+ironSourceTag.toString());
                Log.e(TAG,"s"+message);
                Log.e(TAG,"i"+logLevel);
            }
        });
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadMyad start");
                if (myAdView == null || myAdView.isVideoCanShow()){return;}
                Log.i("测试","loadMyad 2222222222");
                myAdView.loadAd(ads);
            }
        }, LOAD_INTERVAL);
    }

    private static void loadAdmobMediation(){
    }

    /**
     * Plays the custom view's video on the UI thread, doing nothing when there is no view or no
     * playable video.
     */
    public static void ShowMyCustomAdVideoAd(){

        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (myAdView == null || !myAdView.isVideoCanShow()){return;}
                Log.i(TAG, "显示自定义广告");
                myAdView.showVideo();
            }
        });



    }

    /**
     * Goes ahead only when a weighted network or the fullscreen ad is ready; the real choice
     * happens on the UI thread.
     */
    public static void ShowVideo() {
        Log.i(TAG, "显示视频广告");
        if (isVideoReady() ||  FullscreenAd.IsReady()) {
            Log.i(TAG, "ShowVideo wait");
            Protocol.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "ShowVideo start");
                    boolean isShowVungleVideo  = true;
                    boolean isShowAppLovinVideo  = true;
                    boolean isShowUnit3DViewo  = true;
                    boolean isIronSource  = true;
                    // Memory gates: at most 150 MB blocks Vungle, and at most 100 MB also blocks
                    // AppLovin's high slot and Unity3d; for example 120 MB blocks only Vungle, and
                    // 90 MB blocks all three.
                    try {
                        String availMerrory = ApplicationInfo.getTotalMemory(Protocol.sActivity)[1];
                        if (availMerrory.indexOf("MB") != -1) {
                            float availInt = Float.valueOf(availMerrory.replace("MB", ""));
                            if (availInt <= 150) {
                                isShowVungleVideo = false;
                            }
                            if(availInt<=100){
                                isShowAppLovinVideo = false;
                                isShowUnit3DViewo = false;
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    // Unweighted mode plays the first network in map order that can show a video,
                    // without checking its weight and without any memory gate.
                    if (!Protocol.isUseWeightArithmetic()) {
                        for (BaseAd ad : Protocol.managerAds.values()) {
                            if (ad.isVideoCanShow()) {
                               ad.showVideo();
                                UMMobclickController.event("Ad_Video_onVideoShow", null);
                                return;
                            }
                        }
                        if (sEnableFullscreenShow && FullscreenAd.IsReady()) { FullscreenAd.ForcedShow(); } else { Log.e(TAG, "ShowVideo error, no ready"); }
                    } else {
                        // Weighted mode walks the list that Protocol sorts, and each playable
                        // entry counts a show via addShowCount before returning.
                        ArrayList<AdInfo> lAdList = Protocol.getSortVedioAdList();
                        // Set when a ready network is skipped only for memory, which switches the
                        // final fallback from the fullscreen ad to a low-memory failure.
                        boolean isLowMerroy = false;
                        for (int iIndex = 0; iIndex < lAdList.size(); iIndex++) {
                            AdInfo pAdInfo = lAdList.get(iIndex);
                            Log.e(TAG, "当前匹配的广告:" + pAdInfo.getName());
                            // "Admob_Low" and "Applovin_High" are not keys in managerAds; they
                            // name the second video slots of the AdMob and AppLovin singletons.
                            if (pAdInfo.getName().equals("Admob_Low")) {
                                try{
                                    if (AdmobAd.getInstance().isVideoCanShow2() && AdmobAd.getInstance().isWeightHas2()) {
                                        Log.d(TAG, "显示admob2 视频广告");
                                        UMMobclickController.event("Ad_Video_onVideoShow", null);
                                        AdmobAd.getInstance().showVideo();
                                        pAdInfo.addShowCount();
                                        return;
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    Log.e("测试",e.getMessage());
                                }
                            } else if (pAdInfo.getName().equals("Applovin_High")) {
                                try{
                                    if (AppLovinMyAd.getInstance().isVideoCanShow2() && AppLovinMyAd.getInstance().isWeightHas2()) {
                                        Log.d(TAG, "显示applovoin2视频广告");
                                        if(isShowAppLovinVideo) {
                                            UMMobclickController.event("Ad_Video_onVideoShow", null);
                                            AppLovinMyAd.getInstance().showVideo2();
                                            pAdInfo.addShowCount();
                                            return;
                                        }else{
                                            isLowMerroy = true;
                                        }
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            } else {
                                // Any other entry is looked up by name; a name missing from
                                // managerAds, or a network that is not ready or has no weight, is
                                // skipped.
                                BaseAd ad = Protocol.managerAds.get(pAdInfo.getName());
                                if (ad != null ) {
                                    if(ad.isVideoCanShow() && ad.isWeightHas()){
                                        if(ad.getAdName().equals("Unity3d")){
                                            if(isShowUnit3DViewo) {
                                                UMMobclickController.event("Ad_Video_onVideoShow", null);
                                                ad.showVideo();
                                                pAdInfo.addShowCount();
                                                return;
                                            }else{
                                                isLowMerroy = true;
                                            }

                                        }else if(ad.getAdName().equals("Vungle")){
                                            if(isShowVungleVideo){
                                                Log.d(TAG, "显示Vungle视频广告");
                                                UMMobclickController.event("Ad_Video_onVideoShow", null);
                                                // Vungle plays through its singleton rather than
                                                // through the map entry.
                                                VungleAd.getInstance().showVideo();
                                                pAdInfo.addShowCount();
                                                return;
                                            }else {
                                                isLowMerroy = true;
                                            }
                                        }else if(ad.getAdName().equals("IronSource")){
                                            // isIronSource is never cleared, so IronSource is
                                            // never held back by memory.
                                            if(isIronSource) {
                                                UMMobclickController.event("Ad_Video_onVideoShow", null);
                                                Log.d(TAG, "显示IronSource视频广告");
                                                IronSourceAd.getInstance().showVideo();
                                                pAdInfo.addShowCount();
                                                return;
                                            }else{
                                                isLowMerroy = true;
                                            }
                                        }else{
                                            UMMobclickController.event("Ad_Video_onVideoShow", null);
                                            ad.showVideo();
                                            pAdInfo.addShowCount();
                                            return;
                                        }

                                    }
                                }
                            }
                        }
                        // Example at 120 MB with Vungle then Unity3d in the list, both ready:
                        // Vungle is skipped and Unity3d plays. If only Vungle is ready, C++
                        // receives OnShowVideoFailByLowMemorry and no fullscreen ad is forced.
                        if(isLowMerroy){
                            UMMobclickController.event("Ad_Video_onVideoFailByLowMemorry", null);
                            Cocos2dxHelper.sendCustomEventToCpp("OnShowVideoFailByLowMemorry");
                        }else{
                            if (sEnableFullscreenShow && FullscreenAd.IsReady()) { FullscreenAd.ForcedShow(); } else { Log.e(TAG, "ShowVideo error, no ready"); }
                        }
                    }
                }
            });
        } else {
            Log.i(TAG, "ShowVideo error, no init");
        }
    }

    /**
     * Reports a finished forced fullscreen ad as a completed video, then sends C++ a second event
     * that carries the fullscreen type.
     */
    public static void onFullscrrenShowClosed(String type) {
        Log.i(TAG, "FullscreenAd.ForcedShow onVideoCompleted ");
        UMMobclickController.event("FullscreenAd_ForcedShow_onVideoCompleted", null);
        Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
        Cocos2dxHelper.sendCustomEventToCpp("onForceFullscreen", type);
    }

    /**
     * True when AdMob's or AppLovin's second slot is both playable and weighted, or when any
     * managed network is. Both conditions are required, which matches the weighted path of
     * ShowVideo.
     */
    public static boolean isVideoReady() {
       if((AdmobAd.getInstance().isVideoCanShow2()&&AdmobAd.getInstance().isWeightHas2())||(AppLovinMyAd.getInstance().isVideoCanShow2()&&AppLovinMyAd.getInstance().isWeightHas2())){
            return true;
        }
        for (BaseAd ad : Protocol.managerAds.values()) {
            Log.d("isVideoReady","ad Name "+ad.getAdName()+".isWeightHas() "+ad.isWeightHas());
            Log.d("isVideoReady","ad Name "+ad.getAdName()+".isVideoCanShow "+ad.isVideoCanShow());
            if (ad.isVideoCanShow()&&ad.isWeightHas()) {
                Log.d(TAG,"ad Name 视频广告加载完成,可以显示");
                return true;
            }
        }
        return false;

    }

    /**
     * True only when a custom ad view exists and holds a playable video.
     */
    public static boolean isMyCustomAdVideoReady(){
        if(myAdView != null && myAdView.isVideoCanShow()){
            Log.i(TAG,"自定义广告能显示");
            return true;
        }
        return false;
    }

	public static void Resume(){};

	public static void Pause(){};

    private static class CommmonControlLister implements ApplicationInfo.CommonControlLister{
         public CommmonControlLister(){}

        @Override
        public void onCommonComand(String comand) {
            Log.e("测试","可以调用到么:"+comand);
        }
    }
}
