/*
 * Central static hub for the game's ad layer. When the class loads, it resolves each network's
 * keys and unit IDs, preferring online config values and falling back to packaged string
 * resources. It also starts the AppLovin SDK, builds AdMob requests and registers the network
 * singletons in managerAds. The onCreate through onDestroy methods forward lifecycle calls to
 * every registered network, and isOnForeground is refreshed by three fallback probes. A
 * per-platform weight table, kept in four lists (banner, fullscreen, video, offerwall), is filled
 * from the online weight list or SetAdViewWeight on the UI thread and read back through the
 * getSort methods as a filtered, sorted list.
 */
package com.seltenix.advertisement;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.seltenix.adpush.AdpushAgent;
import com.seltenix.advertisement.model.AdcolonyAd;
import com.seltenix.advertisement.model.AdmobAd;
import com.seltenix.advertisement.model.AppLovinMyAd;
import com.seltenix.advertisement.model.BaseAd;
import com.seltenix.advertisement.model.ChartBoostAd;
import com.seltenix.advertisement.model.FacebookAd;
import com.seltenix.advertisement.model.IronSourceAd;
import com.seltenix.advertisement.model.MopubAd;
import com.seltenix.advertisement.model.TapjoyAd;
import com.seltenix.advertisement.model.Unity3dAd;
import com.seltenix.advertisement.model.VungleAd;
import com.umeng.analytics.UMMobclickController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.MyObserver;

public class Protocol
{
    private static String TAG = Protocol.class.getName();
    public static final boolean OUTPUT_DEBUG = false;

    /**
     * Platform names used for weight lookups. clearWeightState matches registered names against
     * ADMOB and APPLOVIN. SetAdViewWeight compares against string literals equal to ADMOB2,
     * APPLOVIN2 and MOPUB, so renaming a constant alone does not move those branches.
     */
    public static final String ADMOB = "Admob";
    public static final String ADMOBMEDIATION = "AdmobMediation";
    public static final String APPLOVIN = "Applovin";
    public static final String CHARTBOOTS = "Chartboost";
    public static final String ADCOLONY = "AdColony";
    public static final String TAPJOY = "Tapjoy";
    public static final String FACEBOOK = "Facebook";
    public static final String MOPUB = "Mopub";
    public static final String UNITY = "Unity3d";
    public static final String IRONSOURCE = "IronSource";
    public static final String VUNGLE = "Vungle";

    /**
     * Names for the second AdMob and AppLovin placements. A weight under either name sets the
     * secondary flag through setWeightHas2 on the existing singleton, not a separate managerAds
     * entry.
     */
    public static final String ADMOB2 = "Admob_Low";
    public static final String APPLOVIN2 = "Applovin_High";

    /**
     * Every key field below starts empty and is set once by the static block, from online config
     * first and a string resource second. An empty value afterwards means neither source supplied
     * it.
     */
    public static String sApplovinAppKey = "";

    public static String sAdmobAppKey = "";
    public static String sAdmobAppKey2 = "";
    public static String sAdmobBannerAppKey = "";
    public static String sAdmobBannerAppKey2 = "";
    public static String sIronSourceAppKey = "";

    /**
     * Up to five banner, six fullscreen and six video MoPub unit IDs, each resolved on its own
     * from mopub_banner_id, mopub_banner_id2 and so on.
     */
    public static String sMopubBannerKey = "";
    public static String sMopubBannerKey2 = "";
    public static String sMopubBannerKey3 = "";
    public static String sMopubBannerKey4 = "";
    public static String sMopubBannerKey5 = "";
    public static String sMopubFullscreenKey = "";
    public static String sMopubFullscreenKey2 = "";
    public static String sMopubFullscreenKey3 = "";
    public static String sMopubFullscreenKey4 = "";
    public static String sMopubFullscreenKey5 = "";
    public static String sMopubFullscreenKey6 = "";
    public static String sMopubVideoKey = "";
    public static String sMopubVideoKey2 = "";
    public static String sMopubVideoKey3 = "";
    public static String sMopubVideoKey4 = "";
    public static String sMopubVideoKey5 = "";
    public static String sMopubVideoKey6 = "";

    public static String sUnityGameId = "";

    public static String sAdmobVideoUnitId = "";
    public static String sAdmobVideoUnitId2 = "";
    public static String sAdmobAppId = "";
    public static String sAdmobAppId2 = "";
    /**
     * The Chartboost ID and signature are resolved as a pair; see the static block for when
     * resources are consulted.
     */
    public static String sChartboostId = "";
    public static String sChartboostSignature = "";

    //applovin 配置
    public static String sAppLovin_video_zoneid = "";
    /**
     * The '2' zone IDs come from the appLovin_high_* config keys, matching the Applovin_High
     * weight name.
     */
    public static String sAppLovin_fullscreen_zoneid = "";
    public static String sAppLovin_banner_zoneid = "";
    public static String sAppLovin_video2_zoneid = "";
    public static String sAppLovin_fullscreen2_zoneid = "";
    public static String sAppLovin_banner2_zoneid = "";

    /**
     * Captured once at class load. packagename and resources dereference it during static
     * initialization, so Protocol must first be touched only after the Cocos2dx activity exists.
     */
    public static Cocos2dxActivity sActivity = (Cocos2dxActivity)org.cocos2dx.lib.Cocos2dxHelper.getActivity();
    /**
     * Each request is built by the static block only when its gating value is non-empty:
     * sAdmobAppKey, sAdmobBannerAppKey or sAdmobVideoUnitId. Otherwise it stays null.
     */
    public static AdRequest sAdRequest = null;
    public static AdRequest sBannerAdRequest = null;
    public static AdRequest sVideoAdRequest = null;
    /**
     * Epoch milliseconds before which ads are withheld. 0 means no restriction, and 0 is also what
     * a failed parse of AllowAdTime yields.
     */
    public static long s_fAllowAdTick = 0;

    //admob 是否初始化
    public static boolean  isAdmobInit = false;
    public static boolean  isAdmobInit2 = false;

    static String packagename = sActivity.getPackageName();
    static Resources resources = sActivity.getResources();

    public static boolean isFullscreenHasReady = false;

    /**
     * isOnForeground is rewritten by the OnChangeActivityStatus probes. isOnResume mirrors
     * onResume/onStop and is the last-resort source for that probe.
     */
    public static boolean isOnForeground = true;
    public static boolean isOnResume = false;

    /**
     * Each list holds at most one AdInfo per platform name; entries are created on first weight
     * assignment and never removed. tempAdList is a single buffer reused by every __sortAdInfoList
     * call.
     */
    private static ArrayList<AdInfo> s_lVideoAdList = new ArrayList<>();
    private static ArrayList<AdInfo> s_lFullscreenAdList = new ArrayList<>();
    private static ArrayList<AdInfo> s_lBannerAdList = new ArrayList<>();
    private static ArrayList<AdInfo> s_lOfferwallAdList = new ArrayList<>();
    private static ArrayList<AdInfo> tempAdList = new ArrayList<>();



    //facebook 广告位ID
    public static String sFacebookInterstitialId = "";
    /**
     * The online keys facebook_fullscreen_appkey, facebook_appkey_banner and facebook_video_id
     * fall back to resources with different names: facebook_interstitial_id, facebook_banner_id
     * and facebook_video_id.
     */
    public static String sFacebookBannerId = "";
    public static String sFacebookVieoId = "";

    /**
     * Registered network singletons keyed by their own getAdName(). initAds fills it; lifecycle
     * calls fan out over it, and SetAdViewWeight looks a network up here when its weight changes.
     */
    public static Map<String, BaseAd> managerAds = new HashMap<>();

    /**
     * 全局注册，在Protocol 中使用
     */
    private static MyObserver myObserver = new MyObserver() {
        // Invoked through ApplicationInfo's observer manager whenever server data changes. It only
        // re-runs getDataFromServer, so the ad configuration itself is not reloaded.
        @Override
        public void update(String message) {
            //当有更新的时候接受通知
            Log.e("获得数据", "收到通知更新了，开始获取数据");
            getDataFromServer();
        }
    };

    /**
     * Set once in the static block from the local app info key isDealyVideoLoad. Only the exact
     * string 'true' enables it.
     */
    public static boolean isDelayVideoLoad; //是否启用视频缓加载
    /**
     * The local isUseWeightArithmetic value sets the starting state. A non-empty online
     * ad_view_weight_enable overrides it, and EnableAdViewWeight can change it later on the UI
     * thread.
     */
    private static boolean s_bUseWeightArithmetic; // 是否启用权重的算法
    /**
     * Stays 0 unless ad_default_view_weight parses as an integer, or EnableAdViewWeight enables
     * weighting with a value. __sortAdInfoList adds it to the total for entries that use the
     * default weight.
     */
    private static int s_iDefaultAdWeight;   //若此广告平台未配置权重值，则使用此默认权重值
    private static String testdevices;

    /**
     * Static fields declared above this block are set before it runs, so myObserver is already
     * non-null when initDataFromServer registers it. The online weight list is applied once
     * initAds has registered the platforms, so each one gets its "has weight" flag.
     */
    static
    {
        com.seltenix.frame.utils.Log.e("测试", "Protocol !!!!!!!!!!!!!!!");
        // Registers the observer and does one server read before any ad key is resolved.
        initDataFromServer();
        com.seltenix.frame.utils.Log.e("测试", "Protocol 22222222222222");
        if ("true".equals(ApplicationInfo.getInfoByKey("isDealyVideoLoad")))
        {
            isDelayVideoLoad = true;
        }
        else
        {
            isDelayVideoLoad = false;
        }


        s_bUseWeightArithmetic = "true".equals(ApplicationInfo.getInfoByKey("isUseWeightArithmetic"));


        // Any non-empty value other than 'false' turns weighting on, so 'yes' or '1' enables it.
        // An empty online value keeps the local setting.
        String useWeightEnable = UMMobclickController.getConfigParams("ad_view_weight_enable");
        if (!TextUtils.isEmpty(useWeightEnable))
        {
            if ("false".equals(useWeightEnable))
            {
                s_bUseWeightArithmetic = false;
            }
            else
            {
                s_bUseWeightArithmetic = true;
                com.seltenix.frame.utils.Log.e("测试","执行到 s_bUseWeightArithmetic = true  !!!!!!!!!!!!!!!");
            }
        }


        // A non-numeric value such as '10a' throws inside Integer.valueOf. The exception is caught
        // and s_iDefaultAdWeight is left unchanged.
        String defaultAdWeightStr = UMMobclickController.getConfigParams("ad_default_view_weight");
        if (!TextUtils.isEmpty(defaultAdWeightStr))
        {
            try{
                s_iDefaultAdWeight = Integer.valueOf(defaultAdWeightStr);
                com.seltenix.frame.utils.Log.e("测试", "执行到 s_iDefaultAdWeight:"+ s_iDefaultAdWeight);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        // Every key follows one pattern: take the online config value, and if it is empty look up
        // a string resource by name. getIdentifier returns 0 when no such resource exists, in
        // which case the empty online value stays.
        sAdmobAppKey = UMMobclickController.getConfigParams("admob_appkey");
        if(true == TextUtils.isEmpty(sAdmobAppKey)) {
            int id = resources.getIdentifier("admob_appkey", "string", packagename);
            if (id > 0) {
                sAdmobAppKey = resources.getString(id);
            }
        }

        sAdmobAppKey2 = UMMobclickController.getConfigParams("admob_low_appkey");
        if(true == TextUtils.isEmpty(sAdmobAppKey2)) {
            int id = resources.getIdentifier("admob_low_appkey", "string", packagename);
            if (id > 0) {
                sAdmobAppKey2 = resources.getString(id);
            }
        }

        sAdmobAppId = UMMobclickController.getConfigParams("admob_app_id");
        if(true == TextUtils.isEmpty(sAdmobAppId)) {
            int id = resources.getIdentifier("admob_app_id", "string", packagename);
            if (id > 0) {
                sAdmobAppId = resources.getString(id);
            }
        }

        sAdmobAppId2 = UMMobclickController.getConfigParams("admob_app_id2");
        if(true == TextUtils.isEmpty(sAdmobAppId2)) {
            int id = resources.getIdentifier("admob_app_id2", "string", packagename);
            if (id > 0) {
                sAdmobAppId2 = resources.getString(id);
            }
        }

        // Unlike the AdMob keys, the IronSource and MoPub lookups log both the miss and the
        // resource value they fall back to.
        sIronSourceAppKey= UMMobclickController.getConfigParams("ironSource_appkey");
        if (true == TextUtils.isEmpty(sIronSourceAppKey))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sIronSourceAppKey is null");
            int id = resources.getIdentifier("ironSource_appkey", "string", packagename);
            if(id>0){
                sIronSourceAppKey = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"sIronSourceAppKey："+ sIronSourceAppKey);
            }
        }

        sMopubBannerKey= UMMobclickController.getConfigParams("mopub_banner_id");
        if (true == TextUtils.isEmpty(sMopubBannerKey))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubBannerKey is null");
            int id = resources.getIdentifier("mopub_banner_id", "string", packagename);
            if(id>0){
                sMopubBannerKey = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_banner_id："+ sMopubBannerKey);
            }
        }

        sMopubBannerKey2= UMMobclickController.getConfigParams("mopub_banner_id2");
        if (true == TextUtils.isEmpty(sMopubBannerKey2))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubBannerKey2 is null");
            int id = resources.getIdentifier("mopub_banner_id2", "string", packagename);
            if(id>0){
                sMopubBannerKey2 = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_banner_id2："+ sMopubBannerKey2);
            }
        }

        sMopubBannerKey3= UMMobclickController.getConfigParams("mopub_banner_id3");
        if (true == TextUtils.isEmpty(sMopubBannerKey3))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubBannerKey3 is null");
            int id = resources.getIdentifier("mopub_banner_id3", "string", packagename);
            if(id>0){
                sMopubBannerKey3 = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_banner_id3："+ sMopubBannerKey3);
            }
        }

        sMopubBannerKey4= UMMobclickController.getConfigParams("mopub_banner_id4");
        if (true == TextUtils.isEmpty(sMopubBannerKey4))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubBannerKey4 is null");
            int id = resources.getIdentifier("mopub_banner_id4", "string", packagename);
            if(id>0){
                sMopubBannerKey4 = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_banner_id4："+ sMopubBannerKey4);
            }
        }

        sMopubBannerKey5= UMMobclickController.getConfigParams("mopub_banner_id5");
        if (true == TextUtils.isEmpty(sMopubBannerKey5))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubBannerKey5 is null");
            int id = resources.getIdentifier("mopub_banner_id5", "string", packagename);
            if(id>0){
                sMopubBannerKey5 = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_banner_id5："+ sMopubBannerKey5);
            }
        }

        sMopubFullscreenKey= UMMobclickController.getConfigParams("mopub_fullscreen_id");
        if (true == TextUtils.isEmpty(sMopubFullscreenKey))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubFullscreenKey is null");
            int id = resources.getIdentifier("mopub_fullscreen_id", "string", packagename);
            if(id>0){
                sMopubFullscreenKey = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_fullscreen_id："+ sMopubFullscreenKey);
            }
        }

        sMopubFullscreenKey2= UMMobclickController.getConfigParams("mopub_fullscreen_id2");
        if (true == TextUtils.isEmpty(sMopubFullscreenKey2))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubFullscreenKey2 is null");
            int id = resources.getIdentifier("mopub_fullscreen_id2", "string", packagename);
            if(id>0){
                sMopubFullscreenKey2 = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_fullscreen_id2："+ sMopubFullscreenKey2);
            }
        }

        sMopubFullscreenKey3= UMMobclickController.getConfigParams("mopub_fullscreen_id3");
        if (true == TextUtils.isEmpty(sMopubFullscreenKey3))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubFullscreenKey3 is null");
            int id = resources.getIdentifier("mopub_fullscreen_id3", "string", packagename);
            if(id>0){
                sMopubFullscreenKey3 = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_fullscreen_id3："+ sMopubFullscreenKey3);
            }
        }

        sMopubFullscreenKey4= UMMobclickController.getConfigParams("mopub_fullscreen_id4");
        if (true == TextUtils.isEmpty(sMopubFullscreenKey4))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubFullscreenKey4 is null");
            int id = resources.getIdentifier("mopub_fullscreen_id4", "string", packagename);
            if(id>0){
                sMopubFullscreenKey4 = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_fullscreen_id4："+ sMopubFullscreenKey4);
            }
        }

        sMopubFullscreenKey5= UMMobclickController.getConfigParams("mopub_fullscreen_id5");
        if (true == TextUtils.isEmpty(sMopubFullscreenKey5))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubFullscreenKey5 is null");
            int id = resources.getIdentifier("mopub_fullscreen_id5", "string", packagename);
            if(id>0){
                sMopubFullscreenKey5 = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_fullscreen_id5："+ sMopubFullscreenKey5);
            }
        }

        sMopubFullscreenKey6= UMMobclickController.getConfigParams("mopub_fullscreen_id6");
        if (true == TextUtils.isEmpty(sMopubFullscreenKey6))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubFullscreenKey6 is null");
            int id = resources.getIdentifier("mopub_fullscreen_id6", "string", packagename);
            if(id>0){
                sMopubFullscreenKey6 = resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_fullscreen_id6："+ sMopubFullscreenKey6);
            }
        }


        sMopubVideoKey= UMMobclickController.getConfigParams("mopub_video_id");
        if (true == TextUtils.isEmpty(sMopubVideoKey))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubVideoKey is null");
            int id = resources.getIdentifier("mopub_video_id", "string", packagename);
            if(id>0){
                sMopubVideoKey= resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_video_id："+ sMopubVideoKey);
            }
        }

        sMopubVideoKey2= UMMobclickController.getConfigParams("mopub_video_id2");
        if (true == TextUtils.isEmpty(sMopubVideoKey2))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubVideoKey2 is null");
            int id = resources.getIdentifier("mopub_video_id2", "string", packagename);
            if(id>0){
                sMopubVideoKey2= resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_video_id2："+ sMopubVideoKey2);
            }
        }

        sMopubVideoKey3= UMMobclickController.getConfigParams("mopub_video_id3");
        if (true == TextUtils.isEmpty(sMopubVideoKey3))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubVideoKey3 is null");
            int id = resources.getIdentifier("mopub_video_id3", "string", packagename);
            if(id>0){
                sMopubVideoKey3= resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_video_id3："+ sMopubVideoKey3);
            }
        }

        sMopubVideoKey4= UMMobclickController.getConfigParams("mopub_video_id4");
        if (true == TextUtils.isEmpty(sMopubVideoKey4))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubVideoKey4 is null");
            int id = resources.getIdentifier("mopub_video_id4", "string", packagename);
            if(id>0){
                sMopubVideoKey4= resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_video_id4："+ sMopubVideoKey4);
            }
        }

        sMopubVideoKey5= UMMobclickController.getConfigParams("mopub_video_id5");
        if (true == TextUtils.isEmpty(sMopubVideoKey5))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubVideoKey5 is null");
            int id = resources.getIdentifier("mopub_video_id5", "string", packagename);
            if(id>0){
                sMopubVideoKey5= resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_video_id5："+ sMopubVideoKey5);
            }
        }

        sMopubVideoKey6= UMMobclickController.getConfigParams("mopub_video_id6");
        if (true == TextUtils.isEmpty(sMopubVideoKey6))
        {
            com.seltenix.frame.utils.Log.d(TAG,"sMopubVideoKey6 is null");
            int id = resources.getIdentifier("mopub_video_id6", "string", packagename);
            if(id>0){
                sMopubVideoKey6= resources.getString(id);
                com.seltenix.frame.utils.Log.d(TAG,"mopub_video_id6："+ sMopubVideoKey6);
            }
        }

        sAdmobBannerAppKey = UMMobclickController.getConfigParams("admob_appkey_banner");
        if(true == TextUtils.isEmpty(sAdmobBannerAppKey)) {
            int id = resources.getIdentifier("admob_appkey_banner", "string", packagename);
            if (id > 0) {
                sAdmobBannerAppKey = resources.getString(id);
            }
        }

        sAdmobBannerAppKey2 = UMMobclickController.getConfigParams("admob_low_appkey_banner");
        if(true == TextUtils.isEmpty(sAdmobBannerAppKey2)) {
            int id = resources.getIdentifier("admob_low_appkey_banner", "string", packagename);
            if (id > 0) {
                sAdmobBannerAppKey2 = resources.getString(id);
            }
        }


        // The Unity game ID and both AdMob video unit IDs use the same online-then-resource
        // fallback, under the unity_gameId, admob_videoUnitId and admob_low_videoUnitId names.
        sUnityGameId = UMMobclickController.getConfigParams("unity_gameId");
        if(true == TextUtils.isEmpty(sUnityGameId)) {
            int id = resources.getIdentifier("unity_gameId", "string", packagename);
            if (id > 0) {
                sUnityGameId = resources.getString(id);
            }
        }

        sAdmobVideoUnitId = UMMobclickController.getConfigParams("admob_videoUnitId");
        if(true == TextUtils.isEmpty(sAdmobVideoUnitId)) {
            int id = resources.getIdentifier("admob_videoUnitId", "string", packagename);
            if (id > 0) {
                sAdmobVideoUnitId = resources.getString(id);
            }
        }

        sAdmobVideoUnitId2 = UMMobclickController.getConfigParams("admob_low_videoUnitId");
        if(true == TextUtils.isEmpty(sAdmobVideoUnitId2)) {
            int id = resources.getIdentifier("admob_low_videoUnitId", "string", packagename);
            if (id > 0) {
                sAdmobVideoUnitId2 = resources.getString(id);
            }
        }



        // The test_device resource is a comma-separated list, so 'A,B' registers two test devices.
        // split does not trim, so a space after a comma stays part of the next ID.
        if(!TextUtils.isEmpty(sAdmobAppKey))
        {
            AdRequest.Builder builder = new AdRequest.Builder();
            int id = resources.getIdentifier("test_device", "string", packagename);
            if(id>0){
                String devices = resources.getString(id);
                if (!TextUtils.isEmpty(devices)) {
                    String[] deviceStr = devices.split(",");

                    for (int j = 0; j < deviceStr.length; j++) {
                        builder.addTestDevice(deviceStr[j]);
                        com.seltenix.frame.utils.Log.e("测试设备", deviceStr[j]);

                    }
                }

            }
            sAdRequest = builder.build();
        }


        // Same test-device setup, built as a separate request for banners and only when a banner
        // key exists.
        if(!TextUtils.isEmpty(sAdmobBannerAppKey)) {
            AdRequest.Builder builder = new AdRequest.Builder();
            int id = resources.getIdentifier("test_device", "string", packagename);
            if(id>0){
                String devices = resources.getString(id);
                if (!TextUtils.isEmpty(devices)) {
                    String[] deviceStr = devices.split(",");

                    for (int j = 0; j < deviceStr.length; j++) {
                        builder.addTestDevice(deviceStr[j]);
                        com.seltenix.frame.utils.Log.e("测试设备", deviceStr[j]);
                    }
                }
            }
            sBannerAdRequest = builder.build();
        }

        // The video request uses the same devices but is gated by the video unit ID rather than an
        // app key. The second (low) video unit ID gets no request of its own here.
        if(!TextUtils.isEmpty(sAdmobVideoUnitId))
        {
            AdRequest.Builder builder = new AdRequest.Builder();
            int id = resources.getIdentifier("test_device", "string", packagename);
            if(id>0){
                String devices = resources.getString(id);
                if (!TextUtils.isEmpty(devices)) {

                    String[] deviceStr = devices.split(",");

                    for (int j = 0; j < deviceStr.length; j++) {
                        builder.addTestDevice(deviceStr[j]);
                        com.seltenix.frame.utils.Log.e("测试设备",deviceStr[j]);
                    }
                }
            }
            sVideoAdRequest = builder.build();
        }

        sApplovinAppKey = UMMobclickController.getConfigParams("AppLovinSdkKey");
        if(true == TextUtils.isEmpty(sApplovinAppKey)) {
            int id = resources.getIdentifier("AppLovinSdkKey", "string", packagename);
            if (id > 0) {
                sApplovinAppKey = resources.getString(id);
            }
        }


        // The AppLovin SDK is initialized right here, on whatever thread loads the class, and only
        // when a key was found. Consent and age-restriction flags are set to true immediately
        // afterwards.
        if(!TextUtils.isEmpty(sApplovinAppKey))
        {
            com.seltenix.frame.utils.Log.e("TAGTEST","applovinSDK init");
            AppLovinSdk.initializeSdk(sActivity);
            AppLovinPrivacySettings.setHasUserConsent(true ,sActivity );
            AppLovinPrivacySettings.setIsAgeRestrictedUser(true ,sActivity );
        }

        sAppLovin_banner_zoneid = UMMobclickController.getConfigParams("appLovin_banner_zoneid");
        if(true == TextUtils.isEmpty(sAppLovin_banner_zoneid)) {
            int id = resources.getIdentifier("appLovin_banner_zoneid", "string", packagename);
            if (id > 0) {
                sAppLovin_banner_zoneid = resources.getString(id);
            }
        }

        // The high-tier banner, fullscreen and video zones read the appLovin_high_* keys and fill
        // the '2' fields.
        sAppLovin_banner2_zoneid = UMMobclickController.getConfigParams("appLovin_high_banner_zoneid");
        if(true == TextUtils.isEmpty(sAppLovin_banner2_zoneid)) {
            int id = resources.getIdentifier("appLovin_high_banner_zoneid", "string", packagename);
            if (id > 0) {
                sAppLovin_banner2_zoneid = resources.getString(id);
            }
        }

        sAppLovin_fullscreen_zoneid = UMMobclickController.getConfigParams("appLovin_fullscreen_zoneid");
        if(true == TextUtils.isEmpty(sAppLovin_fullscreen_zoneid)) {
            int id = resources.getIdentifier("appLovin_fullscreen_zoneid", "string", packagename);
            if (id > 0) {
                sAppLovin_fullscreen_zoneid = resources.getString(id);
            }
        }

        sAppLovin_fullscreen2_zoneid = UMMobclickController.getConfigParams("appLovin_high_fullscreen_zoneid");
        if(true == TextUtils.isEmpty(sAppLovin_fullscreen2_zoneid)) {
            int id = resources.getIdentifier("appLovin_high_fullscreen_zoneid", "string", packagename);
            if (id > 0) {
                sAppLovin_fullscreen2_zoneid = resources.getString(id);
            }
        }

        sAppLovin_video_zoneid = UMMobclickController.getConfigParams("appLovin_video_zoneid");
        if(true == TextUtils.isEmpty(sAppLovin_video_zoneid)) {
            int id = resources.getIdentifier("appLovin_video_zoneid", "string", packagename);
            if (id > 0) {
                sAppLovin_video_zoneid = resources.getString(id);
            }
        }

        sAppLovin_video2_zoneid = UMMobclickController.getConfigParams("appLovin_high_video_zoneid");
        if(true == TextUtils.isEmpty(sAppLovin_video2_zoneid)) {
            int id = resources.getIdentifier("appLovin_high_video_zoneid", "string", packagename);
            if (id > 0) {
                sAppLovin_video2_zoneid = resources.getString(id);
            }
        }


        // Both Chartboost values are read online first, but resources are consulted only when both
        // are empty. If only one arrives online, the other stays empty.
        sChartboostId = UMMobclickController.getConfigParams("chartboost_app_id");
        sChartboostSignature = UMMobclickController.getConfigParams("chartboost_App_Signature");
        if (true == TextUtils.isEmpty(sChartboostId) && true == TextUtils.isEmpty(sChartboostSignature))
        {
            int id = resources.getIdentifier("chartboost_app_id", "string", packagename);
            if (id > 0) {
                sChartboostId = resources.getString(id);
            }

            id = resources.getIdentifier("chartboost_App_Signature", "string", packagename);
            if (id > 0) {
                sChartboostSignature = resources.getString(id);
            }
        }

        // Unlike the AdMob list, the whole TestDevices string is passed to Facebook as a single
        // device entry, without splitting on commas.
        int facebooktestdevices = resources.getIdentifier("TestDevices", "string", packagename);
        if (facebooktestdevices > 0) {
            testdevices = resources.getString(facebooktestdevices);
        }

        if(!TextUtils.isEmpty(testdevices))
        {
            List<String> TestDevice = new ArrayList<>();
            TestDevice.add(testdevices);
            AdSettings.addTestDevices(TestDevice);
        }

        sFacebookInterstitialId = UMMobclickController.getConfigParams("facebook_fullscreen_appkey");
        sFacebookBannerId = UMMobclickController.getConfigParams("facebook_appkey_banner");
        sFacebookVieoId = UMMobclickController.getConfigParams("facebook_video_id");

        if(true == TextUtils.isEmpty(sFacebookInterstitialId))
        {
            int id  = resources.getIdentifier("facebook_interstitial_id", "string", packagename);
            if (id > 0)
            {
                sFacebookInterstitialId = resources.getString(id);
            }
        }

        // Logged only. An empty Facebook ID is left in place and no request is built from it here.
        if(true == TextUtils.isEmpty(sFacebookInterstitialId))
        {
            com.seltenix.frame.utils.Log.e(TAG, "facebook_interstitial_id is null!");
        }

        if(true == TextUtils.isEmpty(sFacebookBannerId))
        {
            int id  = resources.getIdentifier("facebook_banner_id", "string", packagename);
            if (id > 0)
            {
                sFacebookBannerId = resources.getString(id);
            }
        }

        if(true == TextUtils.isEmpty(sFacebookBannerId))
        {
            com.seltenix.frame.utils.Log.e(TAG, "facebook_banner_id is null!");
        }

        if(true == TextUtils.isEmpty(sFacebookVieoId))
        {
            int id  = resources.getIdentifier("facebook_video_id", "string", packagename);
            if (id > 0)
            {
                sFacebookVieoId = resources.getString(id);
            }
        }

        if(true == TextUtils.isEmpty(sFacebookVieoId))
        {
            com.seltenix.frame.utils.Log.e(TAG, "facebook_video_id is null!");
        }

        // 广告允许时间
        String sAllowAdTime = ApplicationInfo.getInfoByKey("AllowAdTime");
        // AllowAdTime is a local 'yyyy-MM-dd HH:mm:ss' value. The AdpushAgent allow callback is
        // installed only when it is set; without it, this class installs no check on the push
        // agent.
        if (!TextUtils.isEmpty(sAllowAdTime))
        {
            s_fAllowAdTick = date2TimeStamp(sAllowAdTime, "yyyy-MM-dd HH:mm:ss");
            com.seltenix.frame.utils.Log.d("ADProtocol", "AllowAdTime=" + String.valueOf(s_fAllowAdTick));
            AdpushAgent adpush = AdpushAgent.getInstance();

            // The callback defers to isAllowAd on every call, so the push agent sees the window
            // closing as the clock passes s_fAllowAdTick.
            adpush.setCheckAllowFunc(new AdpushAgent.CheckAllowFunc() {
                @Override
                public boolean isAllow() {
                    return Protocol.isAllowAd();
                }
            });
        }

        if (sActivity != null)
        {
            // Runs on a background thread, so the stored advertising ID appears later, not before
            // this block ends.
            getAdvertisingId(sActivity);
        }

        // Each weight entry below is posted to the UI thread by SetAdViewWeight. The weights
        // therefore take effect after class initialization returns, not inline.
        initAds();

        String jsonListStr = UMMobclickController.getConfigParams("ad_view_weight_list");
        if (!TextUtils.isEmpty(jsonListStr))
        {
            com.seltenix.frame.utils.Log.e("测试", "执行到 jsonListStr:" +jsonListStr);
            // Expected input is a JSON array of objects with 'name' and 'value'. For example,
            // [{"name":"Facebook","value":30}] sets weight 30 for Facebook in all four lists.
            JSONArray jsonArray = JSON.parseArray(jsonListStr);
             for (Object element : jsonArray)
             {
                      JSONObject jsonObject = (JSONObject)element;
                      SetAdViewWeight(jsonObject.getString("name"), jsonObject.getInteger("value"));
             }
        }
    }

    /**
     * Reads the IronSourceAgentAdType list from ApplicationInfo and only logs each entry. A
     * non-string element fails the cast; the exception is caught, which ends the loop at that
     * element.
     */
    public static void getDataFromServer() {
        try {
            org.json.JSONArray array = ApplicationInfo.getListDataFromServer("IronSourceAgentAdType");
            for (int i = 0; i <array.length() ; i++) {
                String adType = (String) array.get(i);
                Log.e("获得数据",adType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers myObserver so later server updates trigger getDataFromServer, then performs one
     * read immediately. Any failure is printed and swallowed, so class loading continues.
     */
    public static void initDataFromServer()
    {
        com.seltenix.frame.utils.Log.e("获得数据", "initDataFromServer");
        Log.e("获得数据", "initDataFromServer");
        try {
            ApplicationInfo.getObserverManager().registerObserver(myObserver);
            getDataFromServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by the ad loaders to choose weighted ordering. The value can flip after startup through
     * EnableAdViewWeight.
     */
    public static boolean isUseWeightArithmetic() {
       return s_bUseWeightArithmetic;
    }

    /**
     * Rebuilds managerAds from the ten network singletons. Keys come from each getAdName(), so two
     * networks reporting the same name would leave only the later one. If a getInstance call
     * throws, entries already put remain, the rest are skipped and BannerAd.Hide does not run.
     */
    private  static  void initAds() {
        managerAds.clear();
        try{

            managerAds.put(AdcolonyAd.getInstance().getAdName(), AdcolonyAd.getInstance());
            managerAds.put(AdmobAd.getInstance().getAdName() , AdmobAd.getInstance());
            managerAds.put(AppLovinMyAd.getInstance().getAdName() , AppLovinMyAd.getInstance());
            managerAds.put(ChartBoostAd.getInstance().getAdName() , ChartBoostAd.getInstance());
            managerAds.put(FacebookAd.getInstance().getAdName() , FacebookAd.getInstance());
            managerAds.put(IronSourceAd.getInstance().getAdName() , IronSourceAd.getInstance());
            managerAds.put(MopubAd.getInstance().getAdName() , MopubAd.getInstance());
            managerAds.put(TapjoyAd.getInstance().getAdName() , TapjoyAd.getInstance());
            managerAds.put(Unity3dAd.getInstance().getAdName() , Unity3dAd.getInstance());
            managerAds.put(VungleAd.getInstance().getAdName() , VungleAd.getInstance());

            BannerAd.Hide();
        }catch (Exception e)
        {
            e.printStackTrace();

            com.seltenix.frame.utils.Log.e("测试", e.getMessage());
        }
    }

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, hence
     * the dedicated thread. A non-empty ID is stored in Cocos2dx storage under advertising_id, and
     * any failure is only printed.
     */
    public static void getAdvertisingId(final Context mContext) {
        new Thread() {
            @Override public void run() {
                super.run();
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                    String advertising_id = adInfo.getId();
                    adInfo.isLimitAdTrackingEnabled();

                    if (!TextUtils.isEmpty(advertising_id)) {
                        com.seltenix.frame.utils.Log.e(TAG, "advertising_id " + advertising_id);
                        Cocos2dxHelper.setStringForKey("advertising_id", advertising_id);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Parses with the device default locale and time zone and returns epoch milliseconds. A parse
     * failure logs and returns 0, which isAllowAd treats as no restriction.
     */
    public static long date2TimeStamp(String date_str, String format) {
        long timeStamp = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            timeStamp = sdf.parse(date_str).getTime();
        } catch (Exception ex) {
            com.seltenix.frame.utils.Log.e("ADProtocol", ex.getMessage());
            ex.printStackTrace();
        }

        return timeStamp;
    }

    /**
     * Ads are blocked only while a positive s_fAllowAdTick lies in the future. For example, with
     * the tick one hour ahead, calls return false until that hour has passed, then true from then
     * on.
     */
    public static boolean isAllowAd()
    {
        if (s_fAllowAdTick > 0)
        {
            long fCurTick = System.currentTimeMillis();
            if (fCurTick < s_fAllowAdTick)
            {
                com.seltenix.frame.utils.Log.d("ADProtocol", "fCurTick=" + String.valueOf(fCurTick) + " no Allow");
                return false;
            }
        }

        return true;
    }

    /**
     * Without an activity the runnable is dropped silently rather than queued.
     */
    public static void runOnGLThread(final java.lang.Runnable r) {
        if (sActivity != null)
        {
            sActivity.runOnGLThread(r);
        }
    }

    public static void runOnUIThread(final Runnable runnable)
    {
        if (sActivity != null)
            sActivity.runOnUiThread(runnable);
    }

    /**
     * Posts to the main looper after delayMillis. Like the overload above, it does nothing when
     * sActivity is null.
     */
    public static void runOnUIThread(final Runnable runnable, long delayMillis)
    {
        if (sActivity != null)
            new Handler(sActivity.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * Tears down the three ad formats and sets isNeedReCreate so the next onCreate rebuilds them.
     * Chartboost and MoPub receive their own teardown calls besides the format-level Destroy
     * calls.
     */
    public static void onDestroy()
    {
        BannerAd.Destroy();
        FullscreenAd.Destroy();
        VideoAd.Destroy();
        isNeedReCreate = true;
        Chartboost.onDestroy(sActivity);
        MopubAd.getInstance().onDestroy();
    }
   public static boolean isNeedReCreate = false;

    /**
     * Every registered network gets onCreate. The banner, fullscreen and video formats are
     * recreated here only once onDestroy has set isNeedReCreate; on a create with the flag still
     * false they are not touched.
     */
    public static void onCreate()
    {
       com.seltenix.frame.utils.Log.e(TAG, "sActivity:" + sActivity);

        if(managerAds != null)
        {
           com.seltenix.frame.utils.Log.e(TAG,"managerAds is not null");

            for(BaseAd ad : managerAds.values())
            {
                ad.onCreate();
            }
        }
        else {
           com.seltenix.frame.utils.Log.e(TAG,"managerAds is null");

        }

        if (isNeedReCreate) {

            BannerAd.onCreate();

            FullscreenAd.onCreate();

            Log.e("测试", "protocol oncreate 1111111111111111111");
            VideoAd.onCreate();




        }
    }

    /**
     * Fans out over the HashMap values, so the order in which networks are called is not fixed.
     */
    public static void onStart()
    {
       com.seltenix.frame.utils.Log.e(TAG, "onStarts++Activity:" + sActivity);
        for(BaseAd ad : managerAds.values())
        {
            ad.onStart();
        }
    }

    public static void onPause()
    {
       com.seltenix.frame.utils.Log.e(TAG, "onPauses++Activity:" + sActivity);
        for(BaseAd ad : managerAds.values())
        {
            ad.onPause();
        }
    }

    /**
     * Clears isOnResume before notifying networks, so OnChangeActivityStatusThree reports
     * background after a stop.
     */
    public static void onStop()
    {
       com.seltenix.frame.utils.Log.e(TAG, "onStop++sActivity:" + sActivity);
        isOnResume = false;
        for(BaseAd ad : managerAds.values())
        {
            ad.onStop();
        }
    }

    /**
     * Sets isOnResume first, so OnChangeActivityStatusThree reports foreground even while network
     * callbacks are still running.
     */
    public static void onResume()
    {
       com.seltenix.frame.utils.Log.e(TAG, "onResume++sActivity:" + sActivity);
        isOnResume = true;

        for(BaseAd ad : managerAds.values())
        {
            ad.onResume();
        }
    }

    /**
     * Maps codes 0 to 3 to bracketed labels. Any other code, including negatives, yields
     * [ERROR_CODE_UNKNOW].
     */
    public static String getErrorMessage(int error)
    {
        String message = "[ERROR_CODE_UNKNOW]";
        switch (error)
        {
            case 0:
                message = "[ERROR_CODE_INTERNAL_ERROR]";
                break;
            case 1:
                message = "[ERROR_CODE_INVALID_REQUEST]";
                break;
            case 2:
                message = "[ERROR_CODE_NETWORK_ERROR]";
                break;
            case 3:
                message = "[ERROR_CODE_NO_FILL]";
                break;
            default:
                break;
        }
        return message;
    }
    /**
     * The online value wins whenever it is non-empty, and lowercasing makes 'FALSE' count as
     * false. The local key is read only when the online value is empty and is compared
     * case-sensitively, so local 'FALSE' counts as open. Anything other than true or false
     * defaults to open; for example, online 'off' returns true without consulting the local value.
     */
    public static boolean isOpen(String onlineParams, String localParams)
    {
        String enable = UMMobclickController.getConfigParams(onlineParams).toLowerCase(Locale.getDefault());

        if (!enable.isEmpty())
        {
            if (enable.equals("false"))
            {
                return false;
            }
            else if(enable.equals("true"))
            {
                return true;
            }
        }
        else
        {
            String localEnable = ApplicationInfo.getInfoByKey(localParams);

            if (!localEnable.isEmpty())
            {
                if (localEnable.equals("false"))
                {
                    return false;
                }
                else if(localEnable.equals("true"))
                {
                    return true;
                }
            }
        }
        return true;
    }


    /**
     * Reports the last probe result and logs when it was background. It does not re-probe.
     */
    public static boolean isOnForeground() {
        if (!isOnForeground) {
            com.seltenix.frame.utils.Log.i("Protocol", "切换后台，不允许加载！");
        }
        return isOnForeground;
    }


    /**
     * Asks for the single top task and compares its package with this app's. An empty task list or
     * another app's package means background.
     */
    public static void OnChangeActivityStatusOne(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                isOnForeground = true;
                return;
            }
        }
        isOnForeground = false;
    }

    /**
     * Foreground only if a running process named exactly after the package has
     * IMPORTANCE_FOREGROUND. A null process list counts as background, and processes with any
     * other name never match.
     */
    public static void OnChangeActivityStatusTwo(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            isOnForeground = false;
            return;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isOnForeground = true;
                return;
            }
        }
        isOnForeground = false;
    }

    /**
     * Last resort, which reuses isOnResume as maintained by onResume and onStop.
     */
    public static void OnChangeActivityStatusThree() {
        com.seltenix.frame.utils.Log.e("Protocol", "Filed to use method OnChangeActivityStatusOne and OnChangeActivityStatusTwo");
        isOnForeground = isOnResume;
    }

    /**
     * Each probe runs only if the previous one threw. A probe that returns normally decides
     * isOnForeground, even when its answer is background.
     */
    public static void OnChangeActivityStatus(Context context) {
        // try setp1:
        try {
            OnChangeActivityStatusOne(context);
        } catch (Exception e) {
            e.printStackTrace();
            // try setp2:
            try {
                OnChangeActivityStatusTwo(context);
            } catch (Exception e1) {
                e1.printStackTrace();

                // try setp3:
                OnChangeActivityStatusThree();
            }
        }
    }



    /**
     * Writes the same weight into all four format lists, creating entries as needed, then updates
     * the matching network's 'has weight' flag. A weight above 0 sets the flag; 0 or negative
     * clears it. The work is posted to the UI thread, so the call returns before the change is
     * visible.
     */
    public static void SetAdViewWeight(final String sAdType, final int iWeight)
    {
        com.seltenix.frame.utils.Log.i(TAG, "SetAdViewWeight sAdType=" + sAdType + " iWeight=" + iWeight);
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    AdInfo pAdInfo = __checkAndCreateAdInfo(s_lBannerAdList, sAdType);
                    pAdInfo.setWeight(iWeight);

                    pAdInfo = __checkAndCreateAdInfo(s_lFullscreenAdList, sAdType);
                    pAdInfo.setWeight(iWeight);

                    pAdInfo = __checkAndCreateAdInfo(s_lVideoAdList, sAdType);
                    pAdInfo.setWeight(iWeight);

                    // pAdInfo now holds the offerwall entry, whose name equals sAdType, so the
                    // branches below switch on the requested name.
                    pAdInfo = __checkAndCreateAdInfo(s_lOfferwallAdList, sAdType);
                    pAdInfo.setWeight(iWeight);

                    //特别处理继承关系的广告平台
                    if(pAdInfo.getName().equals("Admob_Low")) {
                        // Admob_Low and Applovin_High have no managerAds entry of their own; they
                        // set the secondary flag on the AdmobAd and AppLovinMyAd singletons.
                        if (pAdInfo.getWeight() > 0)
                            AdmobAd.getInstance().setWeightHas2(true);
                        else
                            AdmobAd.getInstance().setWeightHas2(false);
                    }
                    else if(pAdInfo.getName().equals("Applovin_High"))
                    {
                        if (pAdInfo.getWeight() > 0)
                            AppLovinMyAd.getInstance().setWeightHas2(true);
                        else
                            AppLovinMyAd.getInstance().setWeightHas2(false);
                    }
                    else if(pAdInfo.getName().equals("Mopub"))
                    {
                        // A positive MoPub weight also initializes its video, fullscreen and
                        // banner units with sActivity, via a nested post that runs after the
                        // current UI task finishes. A zero weight only clears the flag and nothing
                        // is torn down.
                        if (pAdInfo.getWeight() > 0) {
                            MopubAd.getInstance().setWeightHas(true);
                            //这里设置为主线程
                            Protocol.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    MopubAd.getInstance().initVideo(sActivity);
                                    MopubAd.getInstance().initFullscreen(sActivity);
                                    MopubAd.getInstance().initBanner(sActivity);
                                }
                            });
                        }
                        else
                            MopubAd.getInstance().setWeightHas(false);
                    }
                    else {
                        // Any other name is looked up in managerAds. A name with no registered
                        // network, such as a misspelling, still gets AdInfo entries in all four
                        // lists but changes no flag.
                        BaseAd ad = managerAds.get(pAdInfo.getName());
                        if (ad != null) {
                            if (pAdInfo.getWeight() > 0)
                                ad.setWeightHas(true);
                            else
                                ad.setWeightHas(false);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    com.seltenix.frame.utils.Log.e("测试", e.getMessage());
                }
            }
        });
    }

    /**
     * Linear search by exact, case-sensitive name. On a miss it appends a new AdInfo with weight
     * 0, so a name appears at most once per list as long as every insert goes through here.
     */
    private static AdInfo __checkAndCreateAdInfo(ArrayList<AdInfo> lAdList, String sAdType)
    {
        for (int iIndex = 0; iIndex < lAdList.size(); iIndex++)
        {
            AdInfo pAdInfo = lAdList.get(iIndex);
            if (pAdInfo.getName().equals(sAdType))
            {
                return pAdInfo;
            }
        }

        AdInfo pNewAdInfo = new AdInfo(sAdType, 0);
        lAdList.add(pNewAdInfo);

       com.seltenix.frame.utils.Log.i(TAG, String.format("__checkAndCreateAdInfo create %s AdInfo", sAdType));
        return pNewAdInfo;
    }

    /**
     * Resets weights in all four lists and every network flag on the UI thread. The AdInfo entries
     * themselves stay in the lists.
     */
    public static void ClearAllAdViewWeight()
    {
       com.seltenix.frame.utils.Log.i(TAG, "ClearAllAdViewWeight");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                __clearAdWeightInfoByList(s_lBannerAdList);
                __clearAdWeightInfoByList(s_lFullscreenAdList);
                __clearAdWeightInfoByList(s_lVideoAdList);
                __clearAdWeightInfoByList(s_lOfferwallAdList);
                clearWeightState();
            }
        });
    }

    /**
     * Clears the primary flag on every registered network, and the secondary flag on those named
     * ADMOB and APPLOVIN. The casts rely on those names belonging to AdmobAd and AppLovinMyAd.
     * Runs on the caller's thread when called directly.
     */
    public static void clearWeightState()
    {
        for(BaseAd ad : managerAds.values())
        {
            ad.setWeightHas(false);

            if (ad.getAdName().equals(ADMOB))
            {
                AdmobAd admobAd = (AdmobAd) ad;
                admobAd.setWeightHas2(false);
            }
            if(ad.getAdName().equals(APPLOVIN))
            {
                AppLovinMyAd appLovinMyAd = (AppLovinMyAd) ad;
                appLovinMyAd.setWeightHas2(false);
            }
        }

    }

    /**
     * Delegates to AdInfo.clearWeight for each entry; the list size is unchanged.
     */
    private static void __clearAdWeightInfoByList(ArrayList<AdInfo> lAdList)
    {
        for (int iIndex = 0; iIndex < lAdList.size(); iIndex++)
        {
            AdInfo pAdInfo = lAdList.get(iIndex);
            pAdInfo.clearWeight();
        }
    }

    /**
     * Disabling keeps the old default weight. For example, (false, 50) leaves s_iDefaultAdWeight
     * as it was, and only an enabling call changes it through this method.
     */
    public static void EnableAdViewWeight(final boolean bEnable, final int iDefalutWeight)
    {
        com.seltenix.frame.utils.Log.i(TAG, "EnableAdViewWeight bEnable="+bEnable+" iDefalutWeight="+iDefalutWeight);

        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                s_bUseWeightArithmetic = bEnable;
                if (bEnable)
                {
                    s_iDefaultAdWeight = iDefalutWeight;
                }
            }
        });
    }

    /**
     * Every getSort method returns the shared tempAdList. A later call for any format therefore
     * replaces the contents a caller may still be holding.
     */
    public static ArrayList<AdInfo> getSortBannerAdList()
    {
        return __sortAdInfoList(s_lBannerAdList);
    }

    public static ArrayList<AdInfo> getSortFullAdList()
    {
        return __sortAdInfoList(s_lFullscreenAdList);
    }

    public static ArrayList<AdInfo> getSortVedioAdList()
    {
        return __sortAdInfoList(s_lVideoAdList);
    }

    public static ArrayList<AdInfo> getSortOfferwallAdList()
    {
        return __sortAdInfoList(s_lOfferwallAdList);
    }

    /**
     * Keeps only entries with a weight above 0, and sums their weights, counting the default
     * weight for entries that use it. It also sums their show counts, lets each entry derive its
     * values from the two totals, then sorts. For example, weights 30 and 70 with show counts 3
     * and 1 give totals 100 and 4. With no positive weights, the result is empty.
     */
    private static ArrayList<AdInfo> __sortAdInfoList(ArrayList<AdInfo> lAdList)
    {
        tempAdList.clear();
        for (int iIndex = 0; iIndex < lAdList.size(); iIndex++)
        {
            AdInfo pAdInfo = lAdList.get(iIndex);
            if (pAdInfo.getWeight() > 0)
            {
                tempAdList.add(pAdInfo);
            }
        }

        double fAllWeight = 0;
        double fAllShowCount = 0;
        for (int iIndex = 0; iIndex < tempAdList.size(); iIndex++)
        {
            AdInfo pAdInfo = tempAdList.get(iIndex);
            if (pAdInfo.isUseDefaultWeight())
            {
                fAllWeight += s_iDefaultAdWeight;
            }
            else
            {
                fAllWeight += pAdInfo.getWeight();
            }

            fAllShowCount += pAdInfo.getShowCount();
        }

        for (int iIndex = 0; iIndex < tempAdList.size(); iIndex++)
        {
            AdInfo pAdInfo = tempAdList.get(iIndex);
            pAdInfo.countValue(fAllWeight);
            pAdInfo.countComparValue(fAllShowCount);
        }
        // The order comes from AdInfo's own comparison, applied to the values countValue and
        // countComparValue just set.
        Collections.sort(tempAdList);

        return tempAdList;
    }

    /**
     * Divides by the display density and rounds to nearest by adding 0.5 before truncating. For
     * example, 101 px at density 2.0 gives 50.5 + 0.5, which is 51 dp.
     */
    public static int px2dp(Context context, float pxValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Inverse of px2dp with the same rounding. For example, 15 dp at density 1.5 gives 22.5 + 0.5,
     * which is 23 px.
     */
    public static int dp2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
