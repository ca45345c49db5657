/*
 * Online parameters turn weighting on and weight AdMob 30 and Facebook 10 before the activity
 * starts, so startup reads them. Eight forced shows, 10 s apart, must split 6 to AdMob and 2 to
 * Facebook. The sorted fullscreen list must lead with AdMob, and clearing the weights must empty
 * the list and leave nothing ready.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltenix.advertisement.FullscreenAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.advertisement.model.FacebookAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WeightsTest {
    @Test
    public void onlineWeightsSpreadTheShows() {
        Host.online("ad_view_weight_enable", "true");
        Host.online("ad_view_weight_list", "[{\"name\":\"Admob\",\"value\":30},{\"name\":\"Facebook\",\"value\":10}]");
        Host.start();
        assertTrue(Protocol.isUseWeightArithmetic());
        assertTrue(FacebookAd.getInstance().isWeightHas());
        FullscreenAd.Init();
        FullscreenAd.Load();
        Host.pass(15);

        Host.clearEvents();
        for (int show = 0; show < 8; show++) {
            FullscreenAd.ForcedShow();
            // 10 s per round lets each ad close and reload before the next forced show.
            Host.pass(10);
        }
        // 30 of 40 weight over 8 shows is 6, and 10 of 40 is 2.
        assertEquals(6, Collections.frequency(Host.events(), "onFullscreenAdOpen Admob"));
        assertEquals(2, Collections.frequency(Host.events(), "onFullscreenAdOpen Facebook"));
        assertEquals("Admob", Protocol.getSortFullAdList().get(0).getName());

        Protocol.ClearAllAdViewWeight();
        assertTrue(Protocol.getSortFullAdList().isEmpty());
        // Weighting is still on but no platform has weight, so nothing counts as ready.
        assertFalse(FullscreenAd.IsReady());
    }
}
