/*
 * Decides when and which interstitial ad is shown over the Cocos2d-x activity. Init reads a
 * minimum gap between shows from remote config and sets up each managed source except Mopub. Load
 * then requests ads from every source. showForceFullscreen enforces that gap unless forced, picks
 * one ready source by map order or by Protocol's sorted weight list, and falls back to AdpushAgent
 * when nothing qualifies. sLastTimeMillis records the last successful show, so the next non-forced
 * call can be measured against sInterval.
 */
package com.seltenix.advertisement;

import android.text.TextUtils;

import com.seltenix.adpush.AdpushAgent;
import com.seltenix.advertisement.model.AdmobAd;
import com.seltenix.advertisement.model.AppLovinMyAd;
import com.seltenix.advertisement.model.BaseAd;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

@SuppressWarnings("WeakerAccess")
public class FullscreenAd{
    private static String TAG = FullscreenAd.class.getName();

    /**
     * Minimum gap in milliseconds between non-forced shows. At 0, every call passes the gap check.
     */
    private static long sInterval = 0;
    /**
     * Time in milliseconds of the last show, updated only through __saveLastShowTick.
     */
    private static long sLastTimeMillis = 0;

    private static long First_LOAD_INTERVAL_TIME = 1000;

    public static boolean isAlreadyInit = false;
    public static boolean isAlreadyLoad = false;

    public static void Init() {
        isAlreadyInit = true;
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Protocol.sActivity = (Cocos2dxActivity) Cocos2dxHelper.getActivity();

                    // The config value is in seconds. For example, "30" becomes sInterval = 30000.
                    // A non-numeric value throws, is caught by the inner handler, and leaves
                    // sInterval unchanged.
                    String intervalestr = UMMobclickController.getConfigParams("ad_fullscreen_interval");

                    try {
                        if (!TextUtils.isEmpty(intervalestr)) {
                            long ad_full_interval = Long.valueOf(intervalestr);
                            sInterval = ad_full_interval * 1000;
                            Log.e("测试","sInterval：" + sInterval);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Iterator<BaseAd> iter = Protocol.managerAds.values().iterator();
                    while (iter.hasNext()) {
                        BaseAd base = iter.next();
                        // Mopub is left out of fullscreen initialisation here.
                        if(!base.getAdName().equals("Mopub"))
                            base.initFullscreen(Protocol.sActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("fullscreen init", e.getMessage());
                }
            }
        });
    }

    /**
     * Re-initialises and reloads as needed for a new activity. It then tries a normal show if any
     * source is ready, which is still subject to the interval check.
     */
    public static void onCreate() {
        Log.i(TAG, "onCreate");

        if (isAlreadyInit) {
            Init();
        }

        if (isAlreadyLoad)
            Load();

        if (IsReady()) {
            Show();
        }
    }

    /**
     * Runs directly on the calling thread, unlike the other entry points, and only reaches
     * managerAds entries.
     */
    public static void Destroy() {
        Log.i(TAG, "Destroy");
        Iterator<BaseAd> iter = Protocol.managerAds.values().iterator();
        while (iter.hasNext()) {
            BaseAd base = iter.next();
            base.onDestroy();
        }
    }

    public static void Load() {
        Log.i(TAG, "Load check");

        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Load start");

                AdmobAd.getInstance().loadFullscreen2();

                Iterator<BaseAd> iter = Protocol.managerAds.values().iterator();
                while (iter.hasNext()) {
                    BaseAd base = iter.next();
                    base.loadFullscreen();
                }
            }
        }, First_LOAD_INTERVAL_TIME);
    }

    private static void loadAdmobMediation() {
    }

    /**
     * The only writer of sLastTimeMillis. It is called only after a show call or a successful
     * Adpush display.
     */
    private static void __saveLastShowTick() {
        sLastTimeMillis = System.currentTimeMillis();
    }

    public static void showForceFullscreen(final boolean isForceShow) {
        Log.i(TAG, "Show");

        // Checked on the calling thread before anything is posted, so a disallowed call skips even
        // the retry resets below.
        if (!Protocol.isAllowAd()) {
            Log.i(TAG, "Show, but is not AllowAd");
            return;
        }

        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Iterator<BaseAd> it = Protocol.managerAds.values().iterator();
                while (it.hasNext()) {
                    BaseAd ad = it.next();

                    // Sources whose fullscreen failures passed their retry limit reload, even when
                    // the interval check below then rejects the show.
                    if (ad.getFullScreenLoadingfailNum() > ad.getAdLodingTryCount()) {
                        Log.e("测试", ad.getAdName() + " 调用重置了");
                        ad.setFullscreenLoadingfailNum(0);
                        ad.loadFullscreen();
                    }
                }
                if (AdmobAd.getInstance().getFullScreenLoadingfailNum2() > AdmobAd.getInstance().getAdLodingTryCount()) {
                    Log.e("测试", "admob 2 调用重置了");
                    AdmobAd.getInstance().setFullscreenLoadingfailNum2(0);
                    AdmobAd.getInstance().loadFullscreen2();
                }

                if (!isForceShow) {
                    long iCurTimeMillis = System.currentTimeMillis();

                    // For example, with sInterval = 30000 and a last show at T, a call at T +
                    // 20000 returns here, while one at T + 30000 goes on. A forced call skips this
                    // check.
                    if (iCurTimeMillis < (sLastTimeMillis + sInterval)) {
                        Log.e(TAG, String.format("Show, but Time interval is too short < %s!", sInterval));
                        return;
                    }
                }

                UMMobclickController.event("Ad_FullscreenAd_onIntervalShowFullscreenAd",null);

                if (!Protocol.isUseWeightArithmetic()) {
                    Iterator<BaseAd> iter = Protocol.managerAds.values().iterator();
                    BaseAd base;
                    while (iter.hasNext()) {
                        base = iter.next();
                        // Unlike IsReady, this branch needs only isFullscreenCanShow and ignores
                        // the weight flag. The secondary slots are not tried here.
                        if (base.isFullscreenCanShow()) {
                            Log.i(TAG, "show" + base.getAdName());
                            base.showFullscreen();

                            UMMobclickController.event("Ad_FullscreenAd_onFullscreenAdShow", null);

                            __saveLastShowTick();
                            return;
                        }
                    }
                    Log.i(TAG, "showAdpush");

                    if(!isForceShow)
                        UMMobclickController.event("Ad_FullscreenAd_showNoFill",null);

                    // The last-show time advances only when Adpush reports that it displayed
                    // something.
                    if( AdpushAgent.getInstance().displayAdpush())
                        __saveLastShowTick();

                } else {
                    Log.i(TAG, "Show UseWeightArithmetic");

                    ArrayList<AdInfo> lAdList = Protocol.getSortFullAdList();

                    for (int i = 0; i < lAdList.size(); i++) {
                        AdInfo ad = lAdList.get(i);
                        Log.i(TAG, "Show check: " + ad.getName());
                        if (ad.getName().equals("Admob_Low")) {
                            if (AdmobAd.getInstance().isFullscreenCanShow2() && AdmobAd.getInstance().isWeightHas2()) {
                                try {

                                    UMMobclickController.event("Ad_FullscreenAd_onFullscreenAdShow", null);

                                    AdmobAd.getInstance().showFullscreen2();

                                    ad.addShowCount();
                                    __saveLastShowTick();

                                    // A forced show notifies VideoAd right after the show call,
                                    // with the source's name.
                                    if (isForceShow)
                                        VideoAd.onFullscrrenShowClosed(ad.getName());

                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e(TAG, e.getMessage());
                                    return;
                                }
                            }
                        } else if (ad.getName().equals("Applovin_High")) {
                            if (AppLovinMyAd.getInstance().isFullscreenCanShow2() && AppLovinMyAd.getInstance().isWeightHas2()) {
                                UMMobclickController.event("Ad_FullscreenAd_onFullscreenAdShow", null);
                                Log.i(TAG, "show fullscreen Applovin2!");

                                AppLovinMyAd.getInstance().showFullscreen2();

                                ad.addShowCount();
                                __saveLastShowTick();
                                if (isForceShow)
                                    VideoAd.onFullscrrenShowClosed(ad.getName());

                                return;
                            }
                        } else {
                            try {

                                BaseAd base = Protocol.managerAds.get(ad.getName());
                                if (base != null && base.isFullscreenCanShow() && base.isWeightHas()) {
                                    UMMobclickController.event("Ad_FullscreenAd_onFullscreenAdShow", null);

                                    base.showFullscreen();
                                    ad.addShowCount();
                                    __saveLastShowTick();

                                    if (isForceShow)
                                        VideoAd.onFullscrrenShowClosed(ad.getName());

                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, e.getMessage());
                            }
                        }
                    }
                    // When the sorted list is empty, no Adpush fallback is tried.
                    if (lAdList == null || lAdList.size() == 0) {
                        return;
                    }
                    Log.i(TAG, "showAdpush");
                    if (!isForceShow)
                        UMMobclickController.event("Ad_FullscreenAd_showNoFill", null);

                    if (AdpushAgent.getInstance().displayAdpush())
                        FullscreenAd.__saveLastShowTick();
                }
            }
        });
    }

    public static void Show() {
        showForceFullscreen(false);
    }

    /**
     * Posts a runnable, and showForceFullscreen then posts its own work again, so the show runs
     * two hops later on the UI thread.
     */
    public static void ForcedShow() {
        Log.i(TAG, "ForcedShow check");
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showForceFullscreen(true);
            }
        });
    }

    /**
     * Reports whether some source could show right now, requiring both the can-show flag and the
     * weight flag. The secondary Admob and AppLovin slots are checked first, then each managed ad.
     */
    public static boolean IsReady() {
        if ((AdmobAd.getInstance().isFullscreenCanShow2() && AdmobAd.getInstance().isWeightHas2())
                || (AppLovinMyAd.getInstance().isFullscreenCanShow2() && AppLovinMyAd.getInstance().isWeightHas2()))
            return true;

        Iterator<BaseAd> iter = Protocol.managerAds.values().iterator();
        BaseAd base;
        while (iter.hasNext()) {
            base = iter.next();
            if (base.isFullscreenCanShow() && base.isWeightHas()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes seconds, matching the remote config unit. For example, 15 gives sInterval = 15000,
     * which replaces any value read by Init.
     */
    public static void SetInterval(final int interval) {
        Log.i(TAG, "SetInterval = " + interval);

        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                sInterval = interval * 1000;
            }
        });
    }

    public static void Resume() {
        Log.i(TAG, "Resume");
    }

    public static void Pause() {
        Log.i(TAG, "Pause");
    }
}
