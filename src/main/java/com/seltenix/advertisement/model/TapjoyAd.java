/*
 * Connects the Tapjoy SDK once and runs three placements (video, fullscreen and offerwall) behind
 * the BaseAd interface, reporting each stage to analytics through UMMobclickController and to
 * native code through Cocos2dxHelper.sendCustomEventToCpp. initFullscreen, also reached from
 * initVideo and initBanner, resolves the app id and connects; on success it creates the placements
 * and starts loads, and on failure it hands itself back to Protocol.runOnUIThread to try again. A
 * single placementListener routes every SDK callback by comparing the placement name with the
 * video, fullscreen and offerwall fields, and sets the ready flags that the show checks read.
 * Dismissals start reloads and a currency balance query, whose result drives offerwall credit
 * accounting.
 */
package com.seltenix.advertisement.model;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.seltenix.advertisement.OfferwallAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.frame.utils.Log;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;
import com.umeng.analytics.UMMobclickController;

import java.util.Hashtable;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Singleton through the holder idiom: the JVM initializes SingletonHolder only on the first
 * getInstance call, and class initialization creates the instance exactly once.
 */
public class TapjoyAd extends BaseAd {
    private String TAG = TapjoyAd.class.getName();
    private static class SingletonHolder {
        private static final TapjoyAd instance = new TapjoyAd();
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private TapjoyAd (){
    }
    public static TapjoyAd getInstance() {
        return TapjoyAd.SingletonHolder.instance;
    }

    /**
     * Returned by getAdName and passed as the network name in every event sent to native code.
     */
    private String adName = "Tapjoy";
    private  TJPlacement fullscreenPlacement;
    private  TJPlacement videoPlacement;
    private  TJPlacement offerwallPlacement;

    private int resId;

    /**
     * These flags are set true only in onContentReady. A load clears its own flag before it
     * requests content, so a stale true cannot report a placement as ready.
     */
    private  boolean tapjoyFullscreenHasReady = false;
    private  boolean tapjoyVideoHasReady = false;
    private  boolean tapjoyOfferwallHasReady = false;
    private  boolean isFullscreenhasShow = false;
    /**
     * Passed to Protocol.runOnUIThread by loadVideo and loadTapjoyOfferwall. loadFullscreen passes
     * the base class's FULLSCREEN_LOAD_INTERVAL_TIME instead.
     */
    private long LOAD_INTERVAL = 5000;
    /**
     * These hold these literal defaults until onConnectSuccess replaces them with ids from
     * ApplicationInfo. placementListener matches tjPlacement.getName() against them, so they must
     * equal the names the SDK reports. If two keys resolved to the same id, one callback would run
     * both branches.
     */
    private String offerwall = "offerwall";
    private String video = "video";
    private String fullscreen = "fullscreen";
    /**
     * Set true while the offerwall is showing, and false when video or fullscreen content shows or
     * currency is earned.
     */
    private boolean isShowTapJoy = false;
    /**
     * The amount from the latest onEarnedCurrency, passed along with the balance to
     * OfferwallAd.handleAndSaveToatlCredits.
     */
    private int tempCredits = 0;
    /**
     * Stays false until offerwall content has shown once; until then currencyBalanceListener
     * ignores balances.
     */
    private boolean isHasShow =false;

    public boolean isTapjoyOfferwallHasReady() {
        return tapjoyOfferwallHasReady;
    }

    /**
     * If this is set true before loadTapjoyOfferwall's runnable runs, that runnable skips its
     * request.
     */
    public void setTapjoyOfferwallHasReady(boolean tapjoyOfferwallHasReady) {
        this.tapjoyOfferwallHasReady = tapjoyOfferwallHasReady;
    }
    
    /**
     * Filled by initFullscreen, first from remote config and then from a string resource.
     */
    public String sTapjoyId = "";

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public void initFullscreen(Activity sActivity){
        myActivity = sActivity;
        sTapjoyId = UMMobclickController.getConfigParams("TapJoy_app_id");

        // getIdentifier returns 0 when no string resource has that name, so the resId > 0 check
        // keeps getString from being called with an invalid id.
        if (true == TextUtils.isEmpty(sTapjoyId)) {
            resId = myActivity.getResources().getIdentifier("TapJoy_app_id", "string", myActivity.getPackageName());
            if (resId > 0){
                sTapjoyId = myActivity.getResources().getString(resId);
            }
        }

        // With no id from either source, initialization ends here and no retry is scheduled.
        if (TextUtils.isEmpty(sTapjoyId))
        {
            return;
        }

        final Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        // Three guards are needed to connect: the Protocol switch is open, the SDK is not already
        // connected, and no connect is in flight. isHasInit is set before connect, so the repeated
        // calls from initVideo and initBanner do not start a second connect.
        boolean enableTapjoy = Protocol.isOpen("TapJoy_app_id", "TapJoy_app_id");
        Log.i(TAG, "enableTapjoy : " + enableTapjoy);
        if(enableTapjoy && !Tapjoy.isConnected() && isHasInit == false){
            Log.e(TAG ,"初始化++"+sActivity +"++ TapJoy_app_id:"+sTapjoyId);
            UMMobclickController.event("A_Tapjoy_SdkInit_Start",null);
            isHasInit = true;
            // The activity is handed to Tapjoy before connect, and the application context is
            // passed to connect itself.
            Tapjoy.setActivity(sActivity);
            Cocos2dxHelper.sendCustomEventToCpp("onAdSdkInitStart", adName);
            Tapjoy.connect(sActivity.getApplicationContext(),sTapjoyId, connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    Log.e(TAG,"初始化成功");

                    UMMobclickController.event("A_Tapjoy_SdkInit_Success",null);
                    isHasInit = true;

                    // The null checks make each placement be created once, even if
                    // onConnectSuccess runs again.
                    if(videoPlacement == null) {
                        video = ApplicationInfo.getInfoByKey("TapJoy_video_id");
                        Log.e(TAG, "初始化 TapJoy_video_id " + video);
                        videoPlacement = Tapjoy.getPlacement(video, placementListener);
                        // The video listener is attached to the video and offerwall placements
                        // only; fullscreen gets none, so its playback raises no onVideoStart
                        // events.
                        videoPlacement.setVideoListener(videoListener);
                        Cocos2dxHelper.sendCustomEventToCpp("onVideoAdInitStart",adName);

                    }
                    if(fullscreenPlacement == null) {
                        fullscreen = ApplicationInfo.getInfoByKey("TapJoy_fullscreen_id");
                        Log.e(TAG, "初始化 TapJoy_fullscreen_id " + fullscreen);
                        fullscreenPlacement = Tapjoy.getPlacement(fullscreen, placementListener);
                        Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdInitStart",adName);

                    }
                    if(offerwallPlacement == null){
                        offerwall = ApplicationInfo.getInfoByKey("TapJoy_offerwall_id");
                        Log.e(TAG, "初始化 TapJoy_offerwall_id " + offerwall);
                        offerwallPlacement = Tapjoy.getPlacement(offerwall, placementListener);
                        Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdInitStart",adName);

                        offerwallPlacement.setVideoListener(videoListener);
                        // This first balance query arrives while isHasShow is still false, so
                        // currencyBalanceListener ignores it.
                        Tapjoy.getCurrencyBalance(currencyBalanceListener);

                        Cocos2dxHelper.sendCustomEventToCpp("onOfferwallInitStart",adName);
                    }

                    // Only fullscreen and video are requested here. The offerwall is first
                    // requested when a caller invokes loadTapjoyOfferwall, and loadBanner only
                    // delegates to the base class.
                    loadFullscreen();
                    loadVideo();
                    loadBanner();
                }

                @Override
                public void onConnectFailure() {
                    Log.e(TAG,"初始化失败");
                    // Clearing isHasInit lets the retried initFullscreen pass its guard. The retry
                    // also resolves the app id again.
                    isHasInit =false;
                    UMMobclickController.event("A_Tapjoy_SdkInit_Fail",null);
                    Protocol.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-enters initFullscreen with the same activity, passing the base
                            // class's INIT_FAIL_INTERVAL_TIME. This repeats for as long as
                            // connects keep failing.
                            initFullscreen(sActivity);
                        }
                    },INIT_FAIL_INTERVAL_TIME);
                }
            });


        }

    }
    @Override
    public void initVideo(Activity sActivity) {
        initFullscreen(sActivity);

    }

    @Override
    public void initBanner(Activity sActivity) {
        initVideo(sActivity);
    }

    @Override
    public void addBannerView(RelativeLayout bannerLayout, RelativeLayout.LayoutParams bannerLp) {


    }

    @Override
    public boolean isBannerShow() {
        return false;
    }

    @Override
    public boolean isFullscreenCanShow() {
        // Both conditions are needed: the SDK's own isContentReady, and the flag that only
        // onContentReady sets after the latest load started.
        if(fullscreenPlacement != null && fullscreenPlacement.isContentReady() && tapjoyFullscreenHasReady == true){
            Log.i(TAG, "Tapjoy isFullscreenCanShow");
            return true;
        }

        return false;
    }

    @Override
    public boolean isVideoCanShow() {
        if(videoPlacement != null && videoPlacement.isContentReady() && tapjoyVideoHasReady == true){
            Log.i(TAG, "Tapjoy video");
            return true;
        }
        return false;
    }

    /**
     * Clears readiness at once, so isFullscreenCanShow is false until the next onContentReady. If
     * the SDK is not connected when the runnable runs, nothing is requested and nothing is
     * rescheduled.
     */
    @Override
    public void loadFullscreen() {
        super.loadFullscreen();
        Log.i(TAG, "loadTapjoyFullscreen wait");
        tapjoyFullscreenHasReady = false;
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (Tapjoy.isConnected() == true) {
                    Log.i(TAG, "Tapjoy connect loadTapjoyFullscreen start");
                    Log.i(TAG, "Tapjoy connect tapjoyFullscreenHasReady " + tapjoyFullscreenHasReady);
                    if(fullscreenPlacement != null ){
                        Log.i(TAG, "loadTapjoyFullscreen start");
                        fullscreenPlacement.requestContent();
                    }else{
                        Log.i(TAG, "fullscreenPlacement is null restart");
                        // Recreates the placement under the current fullscreen name, which is
                        // still the literal default if onConnectSuccess has not yet replaced it.
                        fullscreenPlacement = Tapjoy.getPlacement(fullscreen, placementListener);
                        if(fullscreenPlacement != null){
                            fullscreenPlacement.requestContent();
                        }
                    }
                    if(tapjoyFullscreenHasReady == true) {
                        Log.i(TAG, "Tapjoy connect fullscreen exit ");
                        return;
                    }


                }
            }
        }, FULLSCREEN_LOAD_INTERVAL_TIME);
    }

    /**
     * Unlike loadFullscreen, this method checks the ready flag before requesting. That skips the
     * request if onContentReady fired between scheduling and running. When the SDK is not
     * connected it only logs and does not retry.
     */
    @Override
    public void loadVideo() {
        Log.i(TAG, "loadVideoTapoy wait");
        tapjoyVideoHasReady = false;

        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadVideoTapoy start");
                if (Tapjoy.isConnected() == true) {
                    if(tapjoyVideoHasReady == true) {

                        Log.i(TAG, "Tapjoy connect video exit ");
                        Log.i(TAG, "Tapjoy connect loadVideo start");
                    }else{

                        Log.i(TAG, "Tapjoy connect loadVideo start");
                        Log.i(TAG, "Tapjoy connect tapjoyVideoHasReady " + tapjoyVideoHasReady);
                        if(videoPlacement != null ){
                            Log.i(TAG, "loadTapjoy start");
                            videoPlacement.requestContent();
                        }else{
                            Log.i(TAG, "videoPlacement is null restart");
                            videoPlacement = Tapjoy.getPlacement(video, placementListener);
                            if(videoPlacement != null ){
                                videoPlacement.requestContent();
                            }
                        }
                    }

                }else{
                    Log.i(TAG, "Tapjoy is not connect loadVideo start");
                }
            }
        }, LOAD_INTERVAL);
    }

    @Override
    public void loadBanner() {
        super.loadBanner();
    }

    /**
     * Checks only the SDK's isContentReady, not tapjoyFullscreenHasReady, so a show can happen
     * when isFullscreenCanShow would report false.
     */
    @Override
    public void showFullscreen() {
        if(fullscreenPlacement != null && fullscreenPlacement.isContentReady()){
            Log.i(TAG,"showFullscreen is success");
            fullscreenPlacement.showContent();
        }else{
            Log.i(TAG,"showFullscreen is fail");
        }
    }

    @Override
    public void showVideo() {
        if(videoPlacement != null && videoPlacement.isContentReady()){
            Log.i(TAG,"showVideo is success");
            videoPlacement.showContent();
        }else{
            Log.i(TAG,"showVideo is fail");
        }

    }

    @Override
    public void showBanner() {
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void setBannerSetPosition(RelativeLayout bannerLayout, RelativeLayout.LayoutParams bannerLp) {

    }

    @Override
    public Object getBannerView() {
        return null;
    }

    @Override
    public void onStart() {
        if (null != myActivity){
            // onActivityStart is paired with onActivityStop in onStop. Both are skipped until
            // initFullscreen has stored an activity.
            Tapjoy.onActivityStart(myActivity);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        if (null != myActivity){
            Tapjoy.onActivityStop(myActivity);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * One listener shared by all three placements. Each callback tests the name against each field
     * in turn, with no else, and the field values are read at callback time.
     */
    private TJPlacementListener placementListener = new TJPlacementListener() {
        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {
            Log.e(TAG,"tjPlacement onRequestSuccess  "+tjPlacement.getName());

            if(tjPlacement.getName().equals(video)){
                UMMobclickController.event("A_Tapjoy_VideoAd_OnAdFound",null);

            }

            if(tjPlacement.getName().equals(fullscreen))
            {
                // Sets the shared static Protocol.isFullscreenHasReady as soon as the request
                // succeeds, before onContentReady.
                Protocol.isFullscreenHasReady = true;
                UMMobclickController.event("A_Tapjoy_FullScreenAd_OnAdFound",null);
            }
            if(tjPlacement.getName().equals(offerwall))
            {
                UMMobclickController.event("A_Tapjoy_OfferwallAd_OnAdFound",null);
            }


        }

        @Override
        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
            Log.e(TAG,"tjPlacement onRequestFailure  "+tjPlacement.getName()  );

            // Video and offerwall failures reload at once with no limit. Fullscreen failures are
            // capped by a counter.
            if(tjPlacement.getName().equals(video)){
                UMMobclickController.event("A_Tapjoy_VideoAd_onAdLoadError",tjError.message);
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdLoadFail",adName, tjError.code);
                loadVideo();
            }

            if(tjPlacement.getName().equals(offerwall))
            {
                UMMobclickController.event("A_Tapjoy_OfferwallAd_onAdLoadError",tjError.message);
                Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdLoadFail",adName, tjError.code);
                loadTapjoyOfferwall();
            }

            if(tjPlacement.getName().equals(fullscreen))
            {
                // Reloads continue while the counter is at most AD_LOADING_TRYCOUNT. For example,
                // with a try count of 3 and a counter starting at 0, four failures reload, the
                // counter reaches 4, and the fifth failure stops. The counter is not reset here.
                if (FULLSCREEN_LOADINGFAIL_NUM> AD_LOADING_TRYCOUNT){
                    Log.e("测试","fullscreen tapJoy 超过最大失败次数了");
                }else{
                    Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdLoadFail",adName, tjError.code);
                    loadFullscreen();
                    FULLSCREEN_LOADINGFAIL_NUM++;
                    UMMobclickController.event("A_Tapjoy_FullScreenAd_onAdLoadError",tjError.message);

                }

            }
        }

        // The only place the three ready flags become true; this is what lets the CanShow checks
        // and loadVideo's skip pass.
        @Override
        public void onContentReady(TJPlacement tjPlacement) {//当内容准备显示时的回调
            Log.e(TAG,"tjPlacement onContentReady  "+tjPlacement.getName());

            if (tjPlacement.getName().equals(video)){
                UMMobclickController.event("A_Tapjoy_VideoAd_onAdLoaded",null);
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive",adName);
                tapjoyVideoHasReady = true;

            }

            if(tjPlacement.getName().equals(offerwall))
            {
                UMMobclickController.event("A_Tapjoy_OfferwallAd_onAdLoaded",null);
                Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdReceive",adName);
                tapjoyOfferwallHasReady = true;

            }

            if(tjPlacement.getName().equals(fullscreen))
            {
                UMMobclickController.event("A_Tapjoy_FullScreenAd_OnAdReceived",null);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive",adName);
                tapjoyFullscreenHasReady = true;


            }
        }

        // Marks whether the offerwall is the content on screen, and makes the next currency
        // responses count by setting isHasShow.
        @Override
        public void onContentShow(TJPlacement tjPlacement) {//当内容实际上显示在屏幕或窗口小部件（包括广告单位的广告单位）时的回调
            Log.e(TAG,"tjPlacement onContentShow  "+tjPlacement.getName() );

            if(tjPlacement.getName().equals(video)){

                isShowTapJoy = false;
                Log.e(TAG, "onAdStart");
                UMMobclickController.event("A_Tapjoy_VideoAd_onAdOpened",null);
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed",adName);
            }
            if(tjPlacement.getName().equals(offerwall))
            {
                isShowTapJoy = true;
                isHasShow= true;
                Log.e(TAG, "onOfferwallStart");
                UMMobclickController.event("A_Tapjoy_OfferwallAd_onAdOpened",null);
                Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdDisplayed",adName);

            }
            if(tjPlacement.getName().equals(fullscreen))
            {
                isShowTapJoy = false;
                Log.e(TAG, "onFullscreenAdStart");
                UMMobclickController.event("A_Tapjoy_FullScreenAd_adDisplayed",null);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen",adName);


            }

        }

        // Each dismissal clears readiness and starts a reload for its own placement.
        // loadFullscreen clears the fullscreen flag itself.
        @Override
        public void onContentDismiss(TJPlacement tjPlacement){//当关闭显示内容然后关闭显示时的回调。
            Log.e(TAG,"tjPlacement onContentDismiss  "+tjPlacement.getName());

            if(tjPlacement.getName().equals(video)){

                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden",adName);
                UMMobclickController.event("A_Tapjoy_VideoAd_onAdClosed",null);

                tapjoyVideoHasReady = false;
                Log.e(TAG, "completed");
                loadVideo();

            }
            if(tjPlacement.getName().equals(offerwall))
            {

                Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdHidden",adName);
                UMMobclickController.event("A_Tapjoy_OfferwallAd_onAdClosed",null);

                Log.e(TAG, "Offerwall close");
                tapjoyOfferwallHasReady = false;
                loadTapjoyOfferwall();

            }
            if(tjPlacement.getName().equals(fullscreen))
            {
                UMMobclickController.event("A_Tapjoy_FullScreenAd_onClosed",null);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose",adName);

                loadFullscreen();

            }
            // This is the only place earnedCurrencyListener is registered, and it runs after every
            // dismissal of any placement, followed by a fresh balance query.
            Tapjoy.setEarnedCurrencyListener(earnedCurrencyListener);

            Tapjoy.getCurrencyBalance(currencyBalanceListener);

        }

        @Override
        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {
            //这将被称为结账请求，即用户点击购买按钮。
            Log.e(TAG,"tjPlacement onPurchaseRequest" + tjPlacement.getName());

            if(tjPlacement.getName().equals(video)){


                Log.e(TAG, "onAdStart");
                UMMobclickController.event("I_Tapjoy_VideoAd_OnRequestPurchase",productId);

            }

            if(tjPlacement.getName().equals(offerwall))
            {

                Log.e(TAG, "onOfferwallAdStart");
                UMMobclickController.event("I_Tapjoy_OfferwallAd_OnRequestPurchase",productId);

            }
            if(tjPlacement.getName().equals(fullscreen))
            {

                Log.e(TAG, "onFullscreenAdStart");
                UMMobclickController.event("I_Tapjoy_VideoAd_OnRequestPurchase",productId);

            }

        }

        // Only a video reward is forwarded to native code, as onVideoCompleted, and without the
        // reward id or quantity.
        @Override
        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String rewardId, int quantity) {
            //当应用程序应该提供游戏内奖励时调用。
            Log.i(TAG, "tjPlacement onRewardRequest " + tjPlacement.getName());

            if (tjPlacement.getName().equals(video)) {
                if (videoPlacement != null) {
                    Log.e(TAG, "completed");
                    //统计视频播放次数。
                    UMMobclickController.event("A_Tapjoy_VideoAd_onVideoCompleted",null);
                    Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");

                }
            }
            // Called for every reward request, whatever the placement, so the SDK is told that
            // each request was handled.
            tjActionRequest.completed();

        }
    };

    /**
     * Receives the app's total balance, not the amount from a single award.
     */
    private TJGetCurrencyBalanceListener currencyBalanceListener = new TJGetCurrencyBalanceListener() {
        @Override
        public void onGetCurrencyBalanceResponse(String currencyName, int balance) {//返回应用程序的货币余额（总积分）时的回调。
            if(isHasShow == false){
                isHasShow = false;
            }else
                {
                    // The stored total defaults to 0. Only a balance above it is handed on: for
                    // example, a stored 120 and a balance of 150 call handleAndSaveToatlCredits
                    // with tempCredits, 150 and 120, while a balance of 120 is only logged.
                    int tempToatlOfferwall = Cocos2dxHelper.getIntegerForKey("totalOfferwallTapjoy",0);  // 从本地获取总积分
                    if(balance > tempToatlOfferwall){
                        OfferwallAd.handleAndSaveToatlCredits(tempCredits, balance, tempToatlOfferwall, "OfferwallChecknumTapjoy", "totalOfferwallTapjoy", adName);
                    }else{
                        Log.i(TAG,"Ironsource onOfferwallAdCredited  获取的总积分没有大于本地存储  本地存储 " + tempToatlOfferwall);
                    }
                    Log.e(TAG, "onGetCurrencyBalanceResponse s " + currencyName + " i " + balance);
                    UMMobclickController.event("I_Tapjoy_VideoAd_onGetCurrencyBalanceResponse",currencyName);
                }

        }

        @Override
        public void onGetCurrencyBalanceResponseFailure(String message) {
            //在获取货币余额请求的过程中发生错误时调用。
            Log.e(TAG, "onGetCurrencyBalanceResponseFailure s " + message );
            UMMobclickController.event("I_Tapjoy_VideoAd_onGetCurrencyBalanceResponseFailure",message);

        }
    };

    /**
     * Receives the increment earned in one award, not the total.
     */
    private TJEarnedCurrencyListener earnedCurrencyListener = new TJEarnedCurrencyListener() {
        @Override
        public void onEarnedCurrency(String currencyName, int amount) {
            // 这里给出的是本次获得的积分，而不是总积分
            Log.e(TAG, "onEarnedCurrency s " + currencyName + " credits " + amount );
            // tempCredits is stored before getCurrencyBalance so that the balance response can
            // pass this increment along with the new total.
            tempCredits = amount;
            isShowTapJoy = false;
            Tapjoy.getCurrencyBalance(currencyBalanceListener);

        }
    };

    /**
     * Reports playback stages to analytics only; it changes no ready flag and does not reload.
     */
    private TJPlacementVideoListener videoListener = new TJPlacementVideoListener() {
        @Override
        public void onVideoStart(TJPlacement tjPlacement) {
            //视频开始播放时的回调
            Log.e(TAG, "onVideoStart " + tjPlacement.getName());
            UMMobclickController.event("I_Tapjoy_VideoAd_onVideoStart","");

        }

        @Override
        public void onVideoError(TJPlacement tjPlacement, String message) {
            //当视频错误发生时打开回调
            Log.e(TAG, "onVideoError " + tjPlacement.getName()  + " error " + message);
            UMMobclickController.event("I_Tapjoy_VideoAd_onVideoError","");
        }

        @Override
        public void onVideoComplete(TJPlacement tjPlacement) {
            //视频完成时的回调
            Log.e(TAG, "onVideoComplete " + tjPlacement.getName());
            UMMobclickController.event("I_Tapjoy_VideoAd_onVideoComplete","");

        }
    };
    /**
     * Public entry point for loading the offerwall. It clears the flag before scheduling, then
     * re-checks it when the runnable runs, so content that became ready in between is not
     * requested again.
     */
    public void loadTapjoyOfferwall(){
        Log.i(TAG, "loadTapoyOfferwall wait");
        tapjoyOfferwallHasReady = false;
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (Tapjoy.isConnected() == true) {
                    Log.i(TAG, "Tapjoy connect loadOfferwall start");
                    Log.i(TAG, "tapjoyOfferwallHasReady " + tapjoyOfferwallHasReady);
                    if(tapjoyOfferwallHasReady == true) {
                        Log.i(TAG, "Video Exit");
                        return;
                    }
                    if(offerwallPlacement != null ){
                        Log.i(TAG, "loadTapjoyOfferwall start");
                        offerwallPlacement.requestContent();
                    }else{
                        Log.i(TAG, "offerwallPlacement is null restart");
                        // Recreates the placement under the current offerwall name if it was never
                        // created.
                        offerwallPlacement = Tapjoy.getPlacement(offerwall, placementListener);
                        if(offerwallPlacement != null){
                            offerwallPlacement.requestContent();
                        }
                    }
                }
            }
        }, LOAD_INTERVAL);
    }

    /**
     * Does nothing when the placement is missing or not ready, and sends no log or event in that
     * case.
     */
    public void showTapjoyOfferwall(){
        if(offerwallPlacement != null && offerwallPlacement.isContentReady()){
            offerwallPlacement.showContent();
        }
    }
}
