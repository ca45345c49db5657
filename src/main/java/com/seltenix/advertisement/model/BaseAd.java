/*
 * Abstract base for one ad network wrapper: subclasses supply show, init, banner placement and
 * Activity lifecycle methods, while this class stores the retry cap, per-format failure counters
 * and interval settings. Its two concrete load methods only gate on Protocol.isAllowAd. They poll
 * until ads are allowed and then set the FullscreenAd or BannerAd isAlreadyLoad flag, sending no
 * ad request themselves.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.FullscreenAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;

/**
 * <p/>
 * setWeightHas 是否使用权重算法，true为使用，false为不使用；
 * <p/>
 * setAdLodingTryCount 设置加载失败重试次数。
 * <p/>
 * 开发者可自行选择是否使用。
 */
public abstract  class BaseAd {
    Activity myActivity;
    boolean isHasInit = false;
    private String TAG = "BaseAd";
    private String adName = "BaseAd";
    /**
     * The retry cap and both failure counters belong to each instance; this class only stores them
     * and exposes them through the accessors below.
     */
    public int AD_LOADING_TRYCOUNT = 3;
    protected int BANNER_LOADINGFAIL_NUM = 0;
    protected int FULLSCREEN_LOADINGFAIL_NUM = 0;
    boolean isWeightHas = false; // 是否使用权重算法

    /**
     * Of these intervals, only BANNER_LOAD_INTERVAL_TIME and JUDGE_ALLOW_LOAD_INTERVAL_TIME are
     * read in this class.
     */
    long FULLSCREEN_LOAD_INTERVAL_TIME = 5000;
    long BANNER_LOAD_INTERVAL_TIME = 5000;
    long INIT_FAIL_INTERVAL_TIME = 1000;
    long VIDEO_LOAD_INTERVAL = 50000;
    long JUDGE_ALLOW_LOAD_INTERVAL_TIME = 5000;

    boolean isHasVideoInit = false;
    boolean isHasFullscreenInit = false;
    boolean isHasBannerInit = false;

    public boolean isWeightHas() {
        // Logs under the fixed name BaseAd, because adName is private and separate from getAdName.
        Log.e(adName, "" + isWeightHas);
        return isWeightHas;
    }

    public void setWeightHas(boolean iswWeightHas) {
        this.isWeightHas = iswWeightHas;
    }


    public void setAdLodingTryCount(int adLodingTryCount) {
        this.AD_LOADING_TRYCOUNT = adLodingTryCount;
    }

    public int getAdLodingTryCount() {
        return this.AD_LOADING_TRYCOUNT;
    }

    public int getFullScreenLoadingfailNum() {
        return this.FULLSCREEN_LOADINGFAIL_NUM;
    }

    public void setFullscreenLoadingfailNum(int loadingfailNum) {
        this.FULLSCREEN_LOADINGFAIL_NUM = loadingfailNum;
    }

    public int getBannerLoadingfailNum() {
        return this.BANNER_LOADINGFAIL_NUM;
    }

    public void setBannerLoadingfailNum(int loadingfailNum) {
        this.BANNER_LOADINGFAIL_NUM = loadingfailNum;
    }

    public static void setEnbleSound(boolean isEnableSound){

    }

    public abstract String getAdName();
    public abstract boolean isVideoCanShow();

    public abstract boolean isFullscreenCanShow();

    public abstract boolean isBannerShow();

    public abstract void showVideo();

    public abstract void showFullscreen();

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract void initVideo(Activity sActivity);

    public abstract void initFullscreen(Activity sActivity);

    public abstract void initBanner(Activity sActivity);

    public abstract Object getBannerView();

    public abstract void addBannerView(RelativeLayout bannerRootView, RelativeLayout.LayoutParams bannerParams);

    public abstract void setBannerSetPosition(RelativeLayout bannerRootView, RelativeLayout.LayoutParams bannerParams);

    public abstract void loadVideo();

    /**
     * Checks right away. While ads are not allowed, it reschedules itself every
     * JUDGE_ALLOW_LOAD_INTERVAL_TIME (5000 ms) with no limit. Once allowed, it only sets
     * FullscreenAd.isAlreadyLoad.
     */
    public void loadFullscreen() {
        if (!Protocol.isAllowAd()) {
            Log.i(TAG, "Load, but is not AllowAd");
            Protocol.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    loadFullscreen();
                }
            }, JUDGE_ALLOW_LOAD_INTERVAL_TIME);
        } else {

            Log.i(TAG,"调用父类的方法啦**1");
            FullscreenAd.isAlreadyLoad = true;
        }
    }

    /**
     * Always waits BANNER_LOAD_INTERVAL_TIME before checking. A refused check calls loadBanner
     * again after JUDGE_ALLOW_LOAD_INTERVAL_TIME, which then waits once more. With both at 5000
     * ms, each refused round takes about 10 s.
     */
    public void loadBanner() {
        // 延迟后检查是否允许加载banner
            Protocol.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (!Protocol.isAllowAd()) {
                        Protocol.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                loadBanner();
                            }
                        }, JUDGE_ALLOW_LOAD_INTERVAL_TIME);
                        Log.e(TAG, "loadBanner not isAllowAd");
                    } else {
                        Log.e(TAG, "loadBanner isAllowAd");
                        BannerAd.isAlreadyLoad = true;
                    }
                }
            }, BANNER_LOAD_INTERVAL_TIME);
    }


    public abstract void onCreate();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();
}
