/*
 * Starts offline and runs every Init and Load, then lets 300 s pass so all load retries run out.
 * It gathers the platforms that reported a load failure into a sorted set, so the comparison does
 * not depend on the order of events. It then restores the network and checks that the next
 * fullscreen Show clears AdMob's fail counter and loads again.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltenix.advertisement.FullscreenAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.advertisement.model.AdmobAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class FailureTest {
    @Test
    public void offlineLoadsRetryUpToTheCapAndShowReloads() {
        Host.network(false);
        Host.start();
        Protocol.SetAdViewWeight(Protocol.MOPUB, 10);
        Host.initAndLoadBannerFullscreenAndVideo();
        // 300 s is long enough for every retry timer to fire until the retries stop.
        Host.pass(300);

        // Every platform that gets as far as a load reports its failure (Tapjoy and Vungle retry their init).
        TreeSet<String> failed = new TreeSet<>();
        for (String event : Host.events()) {
            if (event.contains("AdLoadFail ")) {
                // Events read "name platform code", so token 1 is the platform, and the set drops
                // repeated failures.
                failed.add(event.split(" ")[1]);
            }
        }
        assertEquals("[AdColony, Admob, Admob_Low, Applovin, Applovin_High, Chartboost, Facebook, IronSource, Mopub, Unity3d]",
                failed.toString());

        // AdMob's interstitial retries while its count is at most AD_LOADING_TRYCOUNT, then stops.
        assertEquals(4, Collections.frequency(Host.events(), "onFullscreenAdLoadFail Admob 2"));
        // The failure that takes the counter past the try count is still counted, so the counter
        // ends at the try count plus one.
        assertEquals(AdmobAd.getInstance().getAdLodingTryCount() + 1, AdmobAd.getInstance().getFullScreenLoadingfailNum());

        // The next Show resets the count and reloads.
        Host.network(true);
        Host.clearEvents();
        // Show runs with the network on, so the reload it starts can succeed within the next 10 s.
        FullscreenAd.Show();
        Host.pass(10);
        assertEquals(0, AdmobAd.getInstance().getFullScreenLoadingfailNum());
        assertTrue(Host.events().contains("onFullscreenAdReceive Admob"));
    }
}
