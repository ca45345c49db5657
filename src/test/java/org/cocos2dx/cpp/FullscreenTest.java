/*
 * Checks the fullscreen interval and the house-ad fallback. With nothing loaded, Show falls back
 * to the Adpush house ad, which logs under the AdpushAgent tag, and the 30 s interval starts. A
 * Show inside the interval opens nothing, and ForcedShow ignores the interval. Closing the ad
 * reloads it, and SetInterval(0) lets a plain Show open at once.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltenix.advertisement.FullscreenAd;
import com.seltenix.advertisement.Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FullscreenTest {
    @Test
    public void showKeepsTheIntervalAndFallsBackToAdpush() {
        // The interval comes from the online parameters, written before the activity starts.
        Host.online("ad_fullscreen_interval", "30");
        Host.start();
        Protocol.SetAdViewWeight(Protocol.ADMOB, 10);
        FullscreenAd.Init();

        // Nothing loaded: the house ad is shown, and the 30 s interval starts.
        assertFalse(FullscreenAd.IsReady());
        FullscreenAd.Show();
        // One AdpushAgent log line stands for the one house-ad show.
        assertEquals(1, ShadowLog.getLogsForTag("AdpushAgent").size());

        FullscreenAd.Load();
        Host.pass(10);
        assertTrue(FullscreenAd.IsReady());
        Host.clearEvents();
        FullscreenAd.Show();
        Host.pass(1);
        // Only 11 s have passed since the first Show, under the 30 s interval, so nothing opens.
        assertFalse(Host.events().stream().anyMatch(e -> e.startsWith("onFullscreenAdOpen")));

        // A forced show passes the interval; the close reloads.
        FullscreenAd.ForcedShow();
        Host.pass(1);
        // The test does not fix which platform opens, so it reads the name from the open event and
        // follows that platform through close and reload.
        String opened = Host.events().stream().filter(e -> e.startsWith("onFullscreenAdOpen ")).findFirst().get();
        String platform = opened.substring("onFullscreenAdOpen ".length());
        assertTrue(Host.events().contains("onFullscreenAdClose " + platform));
        Host.clearEvents();
        Host.pass(10);
        assertTrue(Host.events().contains("onFullscreenAdReceive " + platform));

        FullscreenAd.SetInterval(0);
        // With the interval at 0, a Show right after ForcedShow opens.
        FullscreenAd.Show();
        Host.pass(1);
        assertTrue(Host.events().stream().anyMatch(e -> e.startsWith("onFullscreenAdOpen")));
    }
}
