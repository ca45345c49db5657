/*
 * Keeps one banner container over the Cocos2d-x activity and routes every banner call through it
 * to the ad sources. Init builds a RelativeLayout that fills the content area and has each ad in
 * Protocol.managerAds add its banner view with shared layout params, plus the secondary Admob and
 * AppLovin slots. SetPosition later replaces those params. Show restarts loading for sources past
 * their retry limit, then picks one banner by map order or by Protocol's sorted weight list, and
 * reports it to C++ through onBannerAdShow. Static flags record that Init and Load ran, so
 * onCreate can replay them for a new activity.
 */
package com.seltenix.advertisement;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seltenix.advertisement.model.AdmobAd;
import com.seltenix.advertisement.model.AppLovinMyAd;
import com.seltenix.advertisement.model.BaseAd;
import com.seltenix.advertisement.model.MopubAd;
import com.seltenix.frame.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

@SuppressWarnings("WeakerAccess")
public class BannerAd{
    static final String TAGBANNER = "BannerAd";

    private static String TAG = BannerAd.class.getName();

    /**
     * Passed to Protocol.runOnUIThread as its second argument by Load.
     */
    private static long First_LOAD_INTERVAL_TIME = 1000;

    /**
     * Built once by Init and reused afterwards; every attached banner view is a child of it. While
     * it is null, SetPosition does nothing.
     */
    private static RelativeLayout sLayout;
    /**
     * Shared by every addBannerView call, so all sources start with the same centring and
     * alignment. SetPosition replaces it with a new object, and later setMobPubView calls pick up
     * the new one.
     */
    private static RelativeLayout.LayoutParams params;

    /**
     * Set true by Show and false by Hide, HideNoFacebook and Destroy.
     */
    public static boolean isShow = false;
    /**
     * Show picks a banner only while this is false. Hide and HideNoFacebook reset it to false.
     */
    public static boolean isBannerhasShow = false;

    /**
     * Replay flags: onCreate calls Init or Load again only if they were called before.
     */
    public static boolean isAlreadyInit = false;
    public static boolean isAlreadyLoad= false;

    /**
     * Alignment chosen when the layout is first built: true means top, false means bottom.
     */
    private static boolean  lastRule = true;

    /**
     * Safe to call more than once. The layout is built and attached only while sLayout is null;
     * later calls refresh Protocol.sActivity and move the layout to it when it is a new activity.
     */
    public static void Init() {
        Log.d(TAG,"测试调用banner的初始化");

        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                isAlreadyInit = true;
                // Re-read on every call so that a recreated activity replaces the stale reference
                // before it is compared below.
                Protocol.sActivity = (Cocos2dxActivity) Cocos2dxHelper.getActivity();
                if (sLayout == null) {
                    if (params == null) {
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    }
                    // Horizontal centring plus the top/bottom rule from lastRule. Margins are
                    // added only by SetPosition.
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(lastRule ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);

                    sLayout = new RelativeLayout(Protocol.sActivity);

                    Iterator it = Protocol.managerAds.values().iterator();
                    while (it.hasNext()) {
                        BaseAd ad = (BaseAd) it.next();
                        // Mopub is left out here. It is attached separately by setMobPubView,
                        // below once sLayout and params exist, or by MopubAd.initBanner.
                        if( !ad.getAdName().equals("Mopub")){
                            ad.initBanner(Protocol.sActivity);
                            ad.addBannerView(sLayout, params);
                        }
                    }
                    // Covers the case where Mopub finished creating its banner before this layout
                    // existed.
                    setMobPubView();

                    // The secondary slots join the same container with the same params, so all
                    // banners share one position.
                    AdmobAd.getInstance().addBannerView2(sLayout, params);
                    AppLovinMyAd.getInstance().addBannerView2(sLayout, params);

                    // 添加上去
                    Protocol.sActivity.addContentView(sLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else if (sLayout.getRootView() != Protocol.sActivity.getWindow().getDecorView()) {
                    // The activity was recreated: the layout moves from the old activity's content
                    // to the new one's.
                    ((ViewGroup) sLayout.getParent()).removeView(sLayout);
                    Protocol.sActivity.addContentView(sLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });

        // Banners start hidden after initialisation; Show must be called before any becomes
        // visible.
        Hide();
    }

    /**
     * Attaches the Mopub banners once they exist. Called by Init once it has built sLayout and
     * params, and by MopubAd.initBanner once it has built the views, so whichever comes last
     * attaches them; before Init has run, sLayout and params are still null and nothing is added.
     */
    public static void setMobPubView(){
        if( MopubAd.getInstance().getBannerView() != null)
            MopubAd.getInstance().addBannerView(sLayout, params);
    }

    /**
     * Replays setup for a new activity. Init detects the new window and moves the existing layout,
     * the banners are hidden, and a load runs again only if one was requested earlier.
     */
    public static void onCreate() {
        if (isAlreadyInit) {
            Init();
        }

        Hide();

        if (isAlreadyLoad) {
            Load();
        }
        if (isBannerhasShow) {
        }
    }

    /**
     * Only the entries of Protocol.managerAds receive onDestroy here; the secondary Admob and
     * AppLovin slots are not touched.
     */
    public static void Destroy() {
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Iterator it = Protocol.managerAds.values().iterator();
                while (it.hasNext()) {
                    BaseAd ad = (BaseAd) it.next();

                    ad.onDestroy();
                }

                isShow = false;
            }
        });
    }

    public static void Load() {
        // Set before posting, so onCreate will repeat the load even if this posted work has not
        // run yet.
        isAlreadyLoad = true;
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Secondary slots load first, then each managed source, all in one posted
                // runnable.
                AdmobAd.getInstance().loadBanner2();
                AppLovinMyAd.getInstance().loadBanner2();

                Iterator it = Protocol.managerAds.values().iterator();
                while (it.hasNext()) {
                    BaseAd ad = (BaseAd) it.next();

                    ad.loadBanner();
                }
            }
        }, First_LOAD_INTERVAL_TIME);
    }

    public static void Show() {
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Iterator it = Protocol.managerAds.values().iterator();
                while (it.hasNext()) {
                    BaseAd ad = (BaseAd) it.next();
                    // A source that has failed more times than its retry limit gets its counter
                    // reset and a fresh load. For example, with a try count of 3 and a fail count
                    // of 4, the counter goes to 0 and loadBanner runs again.
                    if (ad.getBannerLoadingfailNum() > ad.getAdLodingTryCount()) {
                        Log.e("测试", "banenr "+ad.getAdName() + "调用重置了");
                        ad.setBannerLoadingfailNum(0);
                        ad.loadBanner();
                    }
                }
                if (AdmobAd.getInstance().getBannerLoadingfailNum2() > AdmobAd.getInstance().getAdLodingTryCount()){
                    Log.e("测试", "banenr " + AdmobAd.getInstance().getAdName() + "2" + "调用重置了");
                    AdmobAd.getInstance().setBannerLoadingfailNum2(0);
                    AdmobAd.getInstance().loadBanner2();
                }
                if (AppLovinMyAd.getInstance().getBannerLoadingfailNum2() > AppLovinMyAd.getInstance().getAdLodingTryCount()) {
                    Log.e("测试", "banenr " + AppLovinMyAd.getInstance().getAdName() + "2" + "调用重置了");
                    AppLovinMyAd.getInstance().setBannerLoadingfailNum2(0);
                    AppLovinMyAd.getInstance().loadBanner2();
                }

                Log.e("测试","显示banner广告>>>");

                isShow = true;
                // The counter resets above run even when ads are disallowed or a banner was
                // already picked; only the selection below is gated.
                if (Protocol.isAllowAd() && !isBannerhasShow) {
                    if (!Protocol.isUseWeightArithmetic()) {
                        Iterator<BaseAd> iter = Protocol.managerAds.values().iterator();
                        BaseAd base;
                        // The first managed ad in map iteration order that is both loaded for
                        // display and has weight wins. The loop returns after one show, so at most
                        // one banner is shown per call.
                        while( iter.hasNext() ){
                            base = iter.next();
                            if( base.isBannerShow() && base.isWeightHas()) {
                                Log.i(TAGBANNER, "showBanner " + base.getAdName());

                                base.showBanner();

                                Cocos2dxHelper.sendCustomEventToCpp("onBannerAdShow", base.getAdName());

                                return;
                            }
                        }

                        // Fallback when no managed ad qualified. Admob's secondary banner is
                        // preferred over AppLovin's, and neither needs its weight flag in this
                        // branch.
                        if (AdmobAd.getInstance().isBannerShow2()) {
                            Log.i(TAGBANNER, "showADBanner2");

                            AdmobAd.getInstance().showBanner2();

                            Cocos2dxHelper.sendCustomEventToCpp("onBannerAdShow", "Admob_Low");
                        }
                        else if (AppLovinMyAd.getInstance().isBannerShow2()) {
                            Log.i(TAGBANNER, "showApplovinBanner2");

                            AppLovinMyAd.getInstance().showBanner2();

                            Cocos2dxHelper.sendCustomEventToCpp("onBannerAdShow", "Applovin_High");
                        }

                    } else {
                        Log.i(TAG, "Show UseWeightArithmetic");

                        // Ordering comes from Protocol. The names Admob_Low and Applovin_High
                        // select the secondary slots; any other name is looked up as a key of
                        // managerAds.
                        ArrayList<AdInfo> lAdList = Protocol.getSortBannerAdList();

                        if( ! isShow) {
                            Log.i(TAG, "isShow:" + isShow);
                            return;
                        }

                        Log.i(TAG, "isShow:" + isShow);

                        for (int i = 0; i < lAdList.size(); i++) {

                            AdInfo ad = lAdList.get(i);
                            Log.i(TAG, "Show check: " + ad.getName());

                            if (ad.getName().equals("Admob_Low")) {
                                if (AdmobAd.getInstance().isBannerShow2() && AdmobAd.getInstance().isWeightHas2()) {
                                    Log.i(TAGBANNER, "showADBanner2!");

                                    AdmobAd.getInstance().showBanner2();

                                    // The show count is updated on the list entry, which
                                    // Protocol's weighting can then use.
                                    ad.addShowCount();
                                    Cocos2dxHelper.sendCustomEventToCpp("onBannerAdShow", ad.getName());

                                    return;
                                }
                            }
                            else if (ad.getName().equals("Applovin_High")) {
                                if (AppLovinMyAd.getInstance().isBannerShow2() && AppLovinMyAd.getInstance().isWeightHas2()) {
                                    Log.i(TAGBANNER, "showApplovinBanner2!");
                                    AppLovinMyAd.getInstance().showBanner2();

                                    ad.addShowCount();
                                    Cocos2dxHelper.sendCustomEventToCpp("onBannerAdShow", ad.getName());

                                    return;
                                }
                            }
                            else {
                                try {
                                    // A name with no managerAds entry gives null and is skipped.
                                    // An exception here is logged, and the loop moves on to the
                                    // next entry.
                                    BaseAd base = Protocol.managerAds.get(ad.getName());
                                    if( base != null && base.isBannerShow() && base.isWeightHas() ){

                                        Log.i(TAGBANNER, "showADBanner!");
                                        base.showBanner();

                                        ad.addShowCount();

                                        Cocos2dxHelper.sendCustomEventToCpp("onBannerAdShow", ad.getName());

                                        return;
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    Log.e("测试",e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears both flags so that the next Show may pick a banner again. It then hides the secondary
     * slots and every managed source, whether or not it was visible.
     */
    public static void Hide() {
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.e("测试","隐藏 banner广告>>>");

                isShow = false;
                isBannerhasShow = false;

                AdmobAd.getInstance().hideBanner2();
                AppLovinMyAd.getInstance().hideBanner2();

                Iterator<BaseAd> it = Protocol.managerAds.values().iterator();
                while (it.hasNext()) {
                    BaseAd ad = it.next();
                    Log.e("测试", "ad hide " + ad.getAdName());
                    ad.hideBanner();
                }
            }
        });
    }

    /**
     * Same as Hide, except that the source named Facebook keeps its banner state.
     */
    public static void HideNoFacebook() {
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.e("测试","隐藏 HideNoFacebook banner广告>>>");

                isShow = false;
                isBannerhasShow = false;

                AdmobAd.getInstance().hideBanner2();
                AppLovinMyAd.getInstance().hideBanner2();

                Iterator<BaseAd> iter = Protocol.managerAds.values().iterator();
                while (iter.hasNext()) {
                    BaseAd ad = iter.next();
                    if(!("Facebook").equals(ad.getAdName()) ) {
                        ad.hideBanner();
                    }

                }
            }
        });
    }

    /**
     * Has no effect until Init has built sLayout, and lastRule is not updated then either. rule
     * true aligns to the top, false to the bottom, and left/top become margins.
     */
    public static void SetPosition(final int left, final int top, final boolean rule){
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.e("测试","SetPosition：left:"+left+" top:"+top+" rule:"+rule);
                if(sLayout != null){
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lastRule = rule;
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule( rule ? RelativeLayout.ALIGN_PARENT_TOP: RelativeLayout.ALIGN_PARENT_BOTTOM);

                    params.leftMargin = left;
                    params.topMargin = top;

                    AdmobAd.getInstance().setBannerSetPosition2(sLayout, params);
                    AppLovinMyAd.getInstance().setBannerSetPosition2(sLayout, params);

                    Iterator<BaseAd> iter = Protocol.managerAds.values().iterator();
                    while( iter.hasNext()){
                        BaseAd ad = iter.next();
                        ad.setBannerSetPosition(sLayout, params);
                    }
                }

            }
        });

    }

    public static void Resume() {
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
            }});
    }

    public static void Pause() {
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
