/*
 * Writes two online parameters and starts the activity. It checks that startup registers ten
 * platforms in Protocol.managerAds, and that it picks the AdMob app keys from the online parameter
 * first and the string resource second. It also checks that isDelayVideoLoad is false and that the
 * IronSource ad types parsed from JSON are logged in order. Last, it checks that the activity
 * reaches Chartboost and that MoPub follows resume and pause.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;
import com.mopub.common.MoPub;
import com.seltenix.advertisement.Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startReadsSettingsRegistersThePlatformsAndForwardsTheLifecycle() {
        Host.online("admob_appkey", "online-interstitial");
        Host.online("IronSourceAgentAdType", "[\"offerwall\",\"video\"]");
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();

        // The keys go through a TreeSet so their order is alphabetical. AdMob and AppLovin each
        // appear once.
        assertEquals("[AdColony, Admob, Applovin, Chartboost, Facebook, IronSource, Mopub, Tapjoy, Unity3d, Vungle]",
                new TreeSet<>(Protocol.managerAds.keySet()).toString());
        // The online parameter first, then the string resource; meta-data.
        assertEquals("online-interstitial", Protocol.sAdmobAppKey);
        // No online value was written for this key, so it comes from the string resource.
        assertEquals("admob-low-appkey", Protocol.sAdmobAppKey2);
        assertFalse(Protocol.isDelayVideoLoad);
        // The initDataFromServer marker is filtered out, leaving the two parsed types in their
        // JSON order.
        assertEquals("[offerwall, video]", ShadowLog.getLogsForTag("获得数据").stream()
                .map(item -> item.msg).filter(msg -> !msg.equals("initDataFromServer")).toList().toString());

        assertEquals(game.get(), ReflectionHelpers.getStaticField(Chartboost.class, "activity"));
        // The activity's resume and pause are forwarded to MoPub's lifecycle field.
        assertEquals("resumed", ReflectionHelpers.getStaticField(MoPub.class, "lifecycle"));
        game.pause();
        assertEquals("paused", ReflectionHelpers.getStaticField(MoPub.class, "lifecycle"));
        // The flag is still true after pause.
        assertTrue(Protocol.isOnResume);
    }
}
