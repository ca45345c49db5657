package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;

import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.FullscreenAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.advertisement.model.AdmobAd;
import com.seltenix.advertisement.model.FacebookAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * Checks the gates in front of every ad. Package meta-data sets AllowAdTime far in the future, so
 * Protocol.isAllowAd is false: Show and ForcedShow produce no event and no house ad, and a banner
 * that loads afterwards stays hidden. It also checks how Protocol.isOpen ranks an online switch
 * above the local one, and how the foreground check reads the top task. Last come the error-code
 * text and the dp/px conversions.
 */
@RunWith(RobolectricTestRunner.class)
public class GatesTest {
    @Test
    public void allowAdTimeAndSwitchesGateTheAds() {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is edited before Host.start, so the activity reads it when it starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("AllowAdTime", "2999-01-01 00:00:00");
        AppActivity activity = Host.start();
        Protocol.SetAdViewWeight(Protocol.ADMOB, 10);
        BannerAd.Init();
        FullscreenAd.Init();
        BannerAd.Load();
        FullscreenAd.Load();
        Host.pass(15);

        assertFalse(Protocol.isAllowAd());
        Host.clearEvents();
        BannerAd.Show();
        FullscreenAd.ForcedShow();
        Host.pass(1);
        assertFalse(Host.events().stream().anyMatch(e -> e.startsWith("onBannerAdShow") || e.startsWith("onFullscreenAdOpen")));
        // No AdpushAgent log means the house-ad fallback is gated too, not only the loaded ads.
        assertTrue(ShadowLog.getLogsForTag("AdpushAgent").isEmpty());
        // A banner that loads after the refused Show stays hidden too.
        BannerAd.Load();
        Host.pass(5);
        // Both AdMob's second banner view and Facebook's are checked, because the refused Show
        // must not be honored later by either platform.
        assertNotEquals(View.VISIBLE, ((View) AdmobAd.getInstance().getBannerView2()).getVisibility());
        assertNotEquals(View.VISIBLE, ((View) FacebookAd.getInstance().getBannerView()).getVisibility());

        // The online switch wins over the local one; an unknown value leaves it open.
        assertFalse(Protocol.isOpen("enable_admob_banner_ad", "isDealyVideoLoad"));
        Host.online("enable_admob_banner_ad", "TRUE");
        // Upper-case TRUE counts as on.
        assertTrue(Protocol.isOpen("enable_admob_banner_ad", "isDealyVideoLoad"));
        Host.online("enable_admob_banner_ad", "maybe");
        assertTrue(Protocol.isOpen("enable_admob_banner_ad", "isDealyVideoLoad"));

        // Foreground when the top task is the game's own.
        assertTrue(foregroundWithTopTask(activity, app.getPackageName()));
        assertFalse(foregroundWithTopTask(activity, "com.other.app"));

        // Codes map to bracketed names: 3 gives the no-fill text and 4 the unknown one, spelled as
        // the code spells it.
        assertEquals("[ERROR_CODE_NO_FILL]", Protocol.getErrorMessage(3));
        assertEquals("[ERROR_CODE_UNKNOW]", Protocol.getErrorMessage(4));
        float density = activity.getResources().getDisplayMetrics().density;
        // dp2px rounds dp × density, so at density 1.5, 10 dp gives 15 px.
        assertEquals(Math.round(10 * density), Protocol.dp2px(activity, 10f));
        // px2dp undoes it exactly for a whole number of dp, as an int.
        assertEquals(10, Protocol.px2dp(activity, 10 * density));
    }

    /**
     * Feeds the ActivityManager shadow a single task whose top activity belongs to the given
     * package. It then lets Protocol recompute the foreground flag and returns that flag.
     */
    private static boolean foregroundWithTopTask(AppActivity activity, String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, "Top");
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        Protocol.OnChangeActivityStatus(activity);
        return Protocol.isOnForeground();
    }
}
