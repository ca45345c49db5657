/*
 * Runs every platform through the same cycle. All twelve carry weight while they load for 200 s,
 * with 1024 MB available so the low-memory rule does not skip Vungle. Then each platform alone is
 * weighted, and the test checks it is ready, shows a banner only if it is in WITH_BANNER, and
 * opens and closes both a fullscreen and a video with exactly one completion. Finally, 120 s
 * later, a new ad of the same family must be received.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.FullscreenAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.advertisement.VideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformsTest {
    private static final List<String> PLATFORMS = Arrays.asList(Protocol.ADMOB, Protocol.ADMOB2, Protocol.APPLOVIN,
            Protocol.APPLOVIN2, Protocol.CHARTBOOTS, Protocol.ADCOLONY, Protocol.TAPJOY, Protocol.FACEBOOK,
            Protocol.MOPUB, Protocol.UNITY, Protocol.IRONSOURCE, Protocol.VUNGLE);
    /**
     * The platforms expected to report a banner show; the rest must not.
     */
    private static final List<String> WITH_BANNER = Arrays.asList(Protocol.ADMOB, Protocol.ADMOB2, Protocol.APPLOVIN,
            Protocol.APPLOVIN2, Protocol.FACEBOOK, Protocol.MOPUB, Protocol.IRONSOURCE);

    @Test
    public void eachPlatformLoadsShowsClosesAndReloads() {
        Host.availableMemory(1024);
        Host.start();
        Protocol.EnableAdViewWeight(true, 0);
        for (String platform : PLATFORMS) {
            Protocol.SetAdViewWeight(platform, 10);
        }
        Host.initAndLoadBannerFullscreenAndVideo();
        Host.pass(200);

        for (String platform : PLATFORMS) {
            Protocol.ClearAllAdViewWeight();
            Protocol.SetAdViewWeight(platform, 10);
            assertTrue(platform, FullscreenAd.IsReady() && VideoAd.isVideoReady());
            // Hiding first makes each Show a fresh one for the platform that now holds the weight.
            BannerAd.Hide();
            Host.clearEvents();
            BannerAd.Show();
            FullscreenAd.ForcedShow();
            Host.pass(1);
            VideoAd.ShowVideo();
            Host.pass(1);
            List<String> shown = Host.events();
            // Comparing with == checks both ways: a banner event for each platform in WITH_BANNER,
            // and none for the others.
            assertTrue(platform, shown.contains("onBannerAdShow " + platform) == WITH_BANNER.contains(platform));
            assertTrue(platform, shown.containsAll(Arrays.asList("onFullscreenAdOpen " + platform,
                    "onFullscreenAdClose " + platform, "onVideoAdDisplayed " + platform, "onVideoAdHidden " + platform)));
            // One video, one completion.
            List<String> video = shown.subList(shown.indexOf("onVideoAdDisplayed " + platform), shown.size());
            assertEquals(platform, 1, video.stream().filter(e -> e.startsWith("onVideoCompleted")).count());

            // Closing reloads: AdMob and AppLovin take turns between their two units.
            Host.clearEvents();
            Host.pass(120);
            // Cutting at "_" folds a unit such as Admob_Low into Admob, so a reload by either of a
            // family's two units passes.
            String family = platform.split("_")[0];
            assertTrue(platform, Host.events().stream().anyMatch(e -> e.matches("on(Fullscreen|Video)AdReceive " + family + ".*")));
        }
    }
}
