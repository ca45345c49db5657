/*
 * Runs offerwall ads from Tapjoy and IronSource for a Cocos2d-x game, reporting each lifecycle
 * step to the C++ side through sendCustomEventToCpp and to UMeng analytics. Init must run first.
 * On the UI thread it sets Protocol.sActivity, starts Tapjoy if configured, and for IronSource
 * sets a user id, registers the shared static listener and initialises the offerwall unit.
 * ShowOfferwallAd picks the first ready network, either in weighted list order or Tapjoy before
 * IronSource. IronSource credit callbacks become rewards by comparing the network's running total
 * with a locally stored total guarded by an MD5 checksum, so only the increase is paid.
 */
package com.seltenix.advertisement;

import android.text.TextUtils;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.seltenix.advertisement.model.IronSourceAd;
import com.seltenix.advertisement.model.TapjoyAd;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import java.util.ArrayList;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * All members are static, so the listener, the isHasShow flag and the stored totals are shared
 * process-wide and no instance is ever created.
 */
public class OfferwallAd {
	private static String TAG = OfferwallAd.class.getName();
	
	/**
	 * Milliseconds that Load passes to Protocol.runOnUIThread as the delay before both networks'
	 * load checks run.
	 */
	private static int LOAD_DELAY = 2000;
    /**
     * Becomes true on the first onOfferwallOpened and is never set back to false in this class, so
     * credit reports are ignored until the wall has been opened once in this process.
     */
    private static boolean isHasShow = false;															//是否显示过
    
    //IronSource的积分墙
    private static OfferwallListener offerwallListener = new OfferwallListener() {
        // Only a true result reaches the game; false is just logged, so the C++ side is never told
        // the wall became unavailable.
        @Override
        public void onOfferwallAvailable(boolean isAvailable) {
            //标示积分墙是否可用。false表示当前积分墙不可用(小概率事件)，true表示可用
            if (isAvailable) {
                //如果onOfferwallAvaliable一直没有涉及true，就表示当前这个点积分墙不可用，不可展示了
                UMMobclickController.event("A_Ionsource_OfferwallAd_onAdLoaded", null);

                Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdReceive", "IronSource");

            } else {
                Log.i(TAG, "Ironsource onOfferwallAvailable isAvailable " + isAvailable);
            }
        }
        
        /****积分墙打开回调****/
        @Override
        public void onOfferwallOpened() {
            Log.i(TAG, "Ironsource onOfferwallOpened  ");

            // Marks that the user actually saw the wall; onOfferwallAdCredited refuses to reward
            // until this is set.
            isHasShow = true;
            UMMobclickController.event("A_Ironsouce_OfferwallAd_onAdOpened", null);
            Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdDisplayed", "IronSource");
        }
        
        /****积分墙无法展示回调****/
        @Override
        public void onOfferwallShowFailed(IronSourceError error) {
             // Any exception, including a NullPointerException on a null error, is caught here so
             // the callback never throws back into the SDK.
             try {
                 Log.i(TAG, "Ironsource onOfferwallShowFailed  error" + error.getErrorMessage());
                 
                 // The numeric error code is appended to an empty string because the analytics
                 // event takes a string label.
                 UMMobclickController.event("A_Ironsource_OfferwallAd_onAdLoadError", error.getErrorCode()+"");
                 // A show failure is reported to the game under the load-fail event name, with the
                 // error code as extra argument.
                 Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdLoadFail", "IronSource", error.getErrorCode());
                 //重新加载
                 loadIronsourceOfferwall();

             }catch (Exception e){
                 e.printStackTrace();
                 Log.i(TAG, e.getMessage());
             }
        }
        
        /****积分墙积分变化回调****/
        @Override
        public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
            //credits 本次交互需要奖励给用户的金币或任何其他虚拟货币的数量，如果没有连接网络或缓存中还有未计算的积分，返回0
            //totalCredits 该用户通过改应用安装的所有应用所获得的金币总数
            //totalCreditsFlag true表示已查到总金币数，false为失败
            //return true 返回true表示接下来所有的积分变动事件都会被当前回调捕获,返回false表示应用会取消Ironsource的回调
            Log.i(TAG, "Ironsource onOfferwallAdCredited  credits " + credits + "totalCredits " + totalCredits + " totalCreditsFlag " + totalCreditsFlag);

            // Credits reported before any open are neither stored nor rewarded, and returning
            // false here is the documented opt-out from further credit callbacks.
            if (!isHasShow) {
                isHasShow = false;
                return false;
            }

            // A missing key yields 0, which handleAndSaveToatlCredits treats as the first-time
            // path.
            int tempToatlOfferwall = Cocos2dxHelper.getIntegerForKey("totalOfferwallIronsource", 0);

            // Repeated reports of the same total are not paid twice: with 50 stored, a total of 80
            // proceeds and pays 30, while a second report of 80 only logs.
            if (totalCredits > tempToatlOfferwall) {
                handleAndSaveToatlCredits(credits, totalCredits, tempToatlOfferwall, "OfferwallChecknumIronsource", "totalOfferwallIronsource","IronSource");

            }else{
                Log.i(TAG, "Ironsource onOfferwallAdCredited  获取的总积分没有大于本地存储  本地存储 " + tempToatlOfferwall);
            }

            return true;
        }
        
        /****获取积分墙积分失败回调****/
        //可能是因为网络连接问题和/或频率控制而出现此错误,
        @Override
        public void onGetOfferwallCreditsFailed(IronSourceError error) {
            Log.i(TAG, "Ironsource onGetOfferwallCreditsFailed error " + error.getErrorMessage());
            UMMobclickController.event("A_Ironsource_OfferwallAd_onAdGetOfferwallCreditsFailed",null);
        }
        
        /****积分墙关闭回调****/
        @Override
        public void onOfferwallClosed() {

        	Log.i(TAG, "Ironsource onOfferwallClosed ");
        	
            // Asks for fresh totals after the user leaves the wall; the answer arrives in
            // onOfferwallAdCredited or onGetOfferwallCreditsFailed.
            IronSource.getOfferwallCredits();
            
            Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdHidden", "IronSource");
            UMMobclickController.event("A_Ironsource_OfferwallAd_onAdClosed", null);
            Log.e(TAG,"Offerwall close");
            //重新加载
            loadIronsourceOfferwall();

        }
    };
	
	/**
     * 广告初始化
     */
    public static void Init(){
    	Log.d(TAG, "init OfferwallAd");
    	Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
            	//初始化用户的activity
            	Protocol.sActivity = (Cocos2dxActivity) Cocos2dxHelper.getActivity();            	
            	//检查Tapjoy广告是否开启
            	boolean enableTapjoy = Protocol.isOpen("Tapjoy_app_id", "Tapjoy_app_id");
            	Log.i(TAG, "enableTapjoy : " + enableTapjoy);
                if(enableTapjoy){
                	TapjoyAd.getInstance().initFullscreen(Protocol.sActivity);
                	Log.i(TAG, "startTapjoyVideo");
                }else{
                	Log.e(TAG, "not start VungleVideo");
                }
                
            	//检查Ironsource广告是否开启
            	boolean enableIronSource = Protocol.isOpen("enable_IronSource_offerwall_ad", "enable_IronSource_offerwall_ad");
            	Log.i(TAG, "enable_IronSourceb_offerwall_ad : " + enableIronSource);
                if(enableIronSource){
					Log.d(TAG, "IronSource_offerwall_start");
					
					//开始初始化IronSource的积分墙
					if (!TextUtils.isEmpty(Protocol.sIronSourceAppKey)){
                        Log.d(TAG,"IronSource_offerwall是 Protocol.sIronSourceAppKey:" + Protocol.sIronSourceAppKey);
                        try {
                            // The advertiser id is preferred and OpenUDID is the fallback; either
                            // is set before IronSource.init below so the session uses it.
                            String id = IronSource.getAdvertiserId(Protocol.sActivity);
                            if (!TextUtils.isEmpty(id)){
                                Log.e(TAG,"userId offerwall" + id);
                                IronSource.setUserId(id);
                            }else{
                                String tempid = ApplicationInfo.getOpenUDID(Protocol.sActivity);
                                Log.e(TAG,"userId offerwall" + tempid);
                                IronSource.setUserId(tempid);
                            }
                            //使用客户端积分回调
                            SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

                            //跟踪网络状态
                            IronSource.shouldTrackNetworkState(Protocol.sActivity,true);

                            //设置回调
                            IronSource.setOfferwallListener(offerwallListener);

                            // The game hears that init started before the init call; no matching
                            // failure event is sent if the catch below runs.
                            Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdInitStart", "IronSource");

                            //初始化积分墙
                            IronSource.init(Protocol.sActivity,Protocol.sIronSourceAppKey, IronSource.AD_UNIT.OFFERWALL);

                            // Queries credits right after init, but isHasShow is still false at
                            // this point, so that first report is rejected and nothing is
                            // rewarded.
                            IronSource.getOfferwallCredits();

                        }catch (Exception e){
                            // Failures are only printed; the listener may already be registered
                            // while init never happened.
                            e.printStackTrace();
                        }
                    }
                }else{
                	Log.e(TAG, "not start IronSourceVideo");
                }
            }
    	});
    }
    
    /**
     * 载入广告
     */
    public static void Load(){
        // Both loads run after LOAD_DELAY and each posts a further runnable of its own.
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                loadTapjoyOfferwall();
                loadIronsourceOfferwall();
            }
        },LOAD_DELAY);
    }

    private static void loadTapjoyOfferwall() {
        Log.i(TAG, "loadTapjoyOfferwall wait");

        Protocol.runOnUIThread(new Runnable() {
            public void run() {

                // Skips a new load while a Tapjoy offer is still marked ready, so a loaded offer
                // is not replaced.
                if(!TapjoyAd.getInstance().isTapjoyOfferwallHasReady()){
                    Log.i(TAG, "loadTapjoyOfferwall load start");

                    TapjoyAd.getInstance().loadTapjoyOfferwall();
                }
            }
        });
    }

    /**
     * 载入广告
     */
    private static void loadIronsourceOfferwall(){

        Log.i(TAG, "loadIronsourceOfferwall wait");

        Protocol.runOnUIThread(new Runnable() {
            public void run() {
                // No load request is issued here; availability only becomes known through
                // onOfferwallAvailable.
                if(!IronSource.isOfferwallAvailable()) {
                    Log.i(TAG, "loadIronsourceOfferwall load start");
                }
            }
        });
    }
    
    /*
     * 展示积分墙广告
     */
    public static void ShowOfferwallAd(){
        Log.i(TAG, "显示积分广告");
        Protocol.runOnUIThread(new Runnable() {
            public void run() {
                Log.i(TAG, "积分广告 start");

                // In weighted mode the order returned by Protocol.getSortOfferwallAdList sets
                // priority; the first ready network is shown and the method returns, and if none
                // is ready nothing is shown or logged as an error.
                if (Protocol.isUseWeightArithmetic()) {

                    ArrayList<AdInfo> lAdList = Protocol.getSortOfferwallAdList();

                    for(int iIndex=0; iIndex<lAdList.size(); iIndex++){
                        AdInfo pAdInfo = lAdList.get(iIndex);

                        Log.e(TAG, "当前匹配的广告:" + pAdInfo.getName());

                        switch (pAdInfo.getName()) {
                            case "Tapjoy":

                                Log.d(TAG,"Tapjoy :" + TapjoyAd.getInstance().isTapjoyOfferwallHasReady());

                                if(TapjoyAd.getInstance().isTapjoyOfferwallHasReady())
                                {
                                    TapjoyAd.getInstance().showTapjoyOfferwall();
                                    // The show count is recorded on the AdInfo used for weighting,
                                    // and only for an ad that was actually shown.
                                    pAdInfo.addShowCount();

                                    // Tapjoy's ready flag is cleared by hand so the next call does
                                    // not reuse the same offer; IronSource relies on
                                    // isOfferwallAvailable instead.
                                    TapjoyAd.getInstance().setTapjoyOfferwallHasReady(false);
                                    return;
                                }

                                break;

                            case "IronSource":

                                Log.d(TAG,"Ironsource :" + IronSource.isOfferwallAvailable());

                                if(IronSource.isOfferwallAvailable())
                                {
                                    IronSource.showOfferwall();
                                    pAdInfo.addShowCount();
                                    return;
                                }

                                break;

                            default:
                                Log.d(TAG,"什么都没有");
                                break;
                        }
                    }

                } else {
                    // Without weighting the priority is fixed: Tapjoy first, then IronSource.
                    if (TapjoyAd.getInstance().isTapjoyOfferwallHasReady()) {
                        TapjoyAd.getInstance().showTapjoyOfferwall();
                        TapjoyAd.getInstance().setTapjoyOfferwallHasReady(false);
                    } else if (IronSource.isOfferwallAvailable()) {
                        IronSource.showOfferwall();
                    }else{
                        Log.e(TAG, "ShowVideo error, no ready");
                    }
                }
            }
        });
    }
    
    /*
     * 积分墙广告是否准备就绪
     */
    public static boolean IsOfferwallReady(){

        // Runs on the caller's thread, unlike ShowOfferwallAd, and also requires isWeightHas. For
        // example, Tapjoy ready but without weight falls through to the IronSource check.
        if(TapjoyAd.getInstance().isTapjoyOfferwallHasReady() && TapjoyAd.getInstance().isWeightHas()) {
            Log.d(TAG, "Tapjoy积分广告加载完成,可以显示");
        } else {
            Log.d(TAG, "Tapjoy积分广告未加载完成");

            if(IronSource.isOfferwallAvailable() && IronSourceAd.getInstance().isWeightHas()){
                Log.d(TAG, "Ironsource积分广告加载完成,可以显示");
            } else {
                Log.d(TAG, "Ironsource积分广告未加载完成");
                return false;
            }
        }

        return true;
    }
    
    /**
     * Resume, Pause and Destroy are empty lifecycle hooks kept so callers have a uniform
     * interface.
     */
    public static void Resume(){
    	
    }

    public static void Pause(){
    	
    }

    public static void Destroy(){

    }

    //校验本地积分总数,保存新的总数并发放新增积分
    public static void handleAndSaveToatlCredits(int credits, int totalCredits, int tempToatlOfferwall,String chenumKey,String totalOfferwallKey,String name ){

        // The reward is the difference between the network's total and the stored one, and it is
        // paid only if the stored total still matches its saved checksum.
        try {

            //1是 初始化时 第一次调用
            if (tempToatlOfferwall == 0) {
                // A stored total of zero means nothing has been recorded yet, so the first-time
                // path saves the baseline instead of checking a checksum.
                handleAndSaveFirstCredits(credits, totalCredits, chenumKey, totalOfferwallKey, name);

            } else {
                Log.i(TAG, " onOfferwallAdCredited  temp " + tempToatlOfferwall);

                String sLastChecknum = Cocos2dxHelper.getStringForKey(chenumKey, "");

                // The checksum is the MD5 of the total wrapped in a fixed prefix and suffix; a
                // stored 50 is hashed as prefix, "50", suffix.
                String sMd5Str = "jiami@#$" + tempToatlOfferwall + "#$%";
                String sCurChecknum = ApplicationInfo.md5(sMd5Str);

                //2 进行校验
                if(sLastChecknum.equals(sCurChecknum)){

                    Log.i(TAG, " onOfferwallAdCredited  校验成功 ");

                    //3大于存储 才开始 存储
                    if(totalCredits>=tempToatlOfferwall) {
                        Log.i(TAG, " onOfferwallAdCredited  totalCredits>=tempToatlOfferwall ");

                        //1更新存储最新免费获得的积分
                        Cocos2dxHelper.setIntegerForKey(totalOfferwallKey,totalCredits);

                        //2更新存储新的校验码
                        String tempMd5Str = "jiami@#$" + totalCredits + "#$%";
                        String tempCurChecknum = ApplicationInfo.md5(tempMd5Str);
                        Cocos2dxHelper.setStringForKey(chenumKey,tempCurChecknum);

                        //3给予奖励
                        int tempCredits = totalCredits - tempToatlOfferwall;

                        // With 50 stored and a reported total of 80, tempCredits is 30.
                        Log.i(TAG, " onOfferwallAdCredited  tempCredits " + tempCredits);

                        Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdReward",name,tempCredits);
                    }

                }else{
                    // Nothing is updated on a mismatch, so the stale checksum keeps failing and no
                    // later report for this network is rewarded.
                    Log.i(TAG, " onOfferwallAdCredited  校验码不匹配 ");

                }

            }

        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,e.getMessage());
        }

    }

    //第一次获得积分时保存校验码和积分总数
    public static void handleAndSaveFirstCredits(int credits, int totalCredits,String chenumKey,String totalOfferwallKey,String name ){
        //1.1存储第一次的校验码
        String sMd5Str = "jiami@#$" + totalCredits + "#$%";
        // The first record stores the reported total as the baseline but pays only this call's
        // credits. For example, credits 10 with total 40 saves 40 and rewards 10.
        String sCurChecknum = ApplicationInfo.md5(sMd5Str);
        Cocos2dxHelper.setStringForKey(chenumKey, sCurChecknum);

        //1.2存储此次获得的积分
        Cocos2dxHelper.setIntegerForKey(totalOfferwallKey,totalCredits);

        //给与奖励
        if(credits>0){
            // When credits is zero the baseline is still saved but no reward event is sent.
            Cocos2dxHelper.sendCustomEventToCpp("onOfferwallAdReward",name,credits);
        }
    }
}
