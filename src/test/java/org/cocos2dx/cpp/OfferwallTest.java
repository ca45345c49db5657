/*
 * Loads the offerwalls and checks the order they show in and how rewards are paid. Tapjoy is
 * weighted and shows first, and being shown makes it not ready, so the next show falls to
 * IronSource. Credits are then earned through the SDK classes, and rewardsOfAShow collects the
 * reward events of one show. The checks prove IronSource credits are paid once, and that a changed
 * check string stops the payout while the stored total keeps what was paid.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.seltenix.advertisement.OfferwallAd;
import com.seltenix.advertisement.Protocol;
import com.tapjoy.Tapjoy;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
    @Test
    public void offerwallsShowAndCreditsArePaidOnce() {
        Host.start();
        OfferwallAd.Init();
        OfferwallAd.Load();
        Host.pass(15);
        // The weight is set after loading, so it only steers which offerwall shows.
        Protocol.SetAdViewWeight(Protocol.TAPJOY, 10);

        // Tapjoy's offerwall first; once shown it is no longer ready, and IronSource's comes next.
        assertTrue(OfferwallAd.IsOfferwallReady());
        Host.clearEvents();
        OfferwallAd.ShowOfferwallAd();
        // Readiness drops at once, before the looper runs, so the second call cannot pick Tapjoy
        // again.
        assertFalse(OfferwallAd.IsOfferwallReady());
        OfferwallAd.ShowOfferwallAd();
        Host.pass(2);
        assertTrue(Host.events().contains("onOfferwallAdDisplayed Tapjoy"));
        assertTrue(Host.events().contains("onOfferwallAdDisplayed IronSource"));
        // Tapjoy pays its currency once the offerwall has been shown.
        Tapjoy.earnCurrency(7);
        Host.pass(2);
        assertTrue(Host.events().contains("onOfferwallAdReward Tapjoy 7"));

        Protocol.EnableAdViewWeight(true, 0);
        Protocol.ClearAllAdViewWeight();
        Protocol.SetAdViewWeight(Protocol.IRONSOURCE, 10);
        // Credits earned between shows are paid at the next show: 10 here, then nothing at the
        // show after.
        IronSource.earnOfferwallCredits(10);
        assertEquals("[onOfferwallAdReward IronSource 10]", rewardsOfAShow());
        assertEquals("[]", rewardsOfAShow());
        IronSource.earnOfferwallCredits(5);
        assertEquals("[onOfferwallAdReward IronSource 5]", rewardsOfAShow());

        // Overwriting the stored check value makes the 3 credits go unpaid, and the total stays 10
        // + 5 = 15.
        Cocos2dxHelper.setStringForKey("OfferwallChecknumIronsource", "not the check number");
        IronSource.earnOfferwallCredits(3);
        assertEquals("[]", rewardsOfAShow());
        assertEquals(15, Cocos2dxHelper.getIntegerForKey("totalOfferwallIronsource", 0));
    }

    /**
     * Shows one offerwall after clearing the log and waits 2 s. It returns only the reward events
     * as a list string, so "[]" means nothing was paid.
     */
    private static String rewardsOfAShow() {
        Host.clearEvents();
        OfferwallAd.ShowOfferwallAd();
        Host.pass(2);
        return Host.events().stream().filter(e -> e.startsWith("onOfferwallAdReward")).collect(Collectors.toList()).toString();
    }
}
