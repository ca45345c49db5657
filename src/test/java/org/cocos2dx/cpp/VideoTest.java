/*
 * Checks how ShowVideo picks what plays. Unweighted, any ready video plays. Weighted to AdMob with
 * its video not yet loaded, AdMob's fullscreen is forced in its place. With Vungle alone weighted
 * and 150 MB or less free, the show fails with a low-memory event. It also checks that a Unity
 * load failure is reported as a video event, and that the sound switch drives MobileAds' mute flag
 * the opposite way.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MobileAds;
import com.seltenix.advertisement.FullscreenAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.advertisement.VideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Test
    public void showVideoPlaysFallsBackAndSkipsVungleOnLowMemory() {
        // 1024 MB keeps the memory check out of the way until it is lowered on purpose.
        Host.availableMemory(1024);
        Host.start();
        Protocol.SetAdViewWeight(Protocol.ADMOB, 10);
        FullscreenAd.Init();
        VideoAd.Init();
        FullscreenAd.Load();
        Host.pass(15);

        // Unweighted: any video that is ready plays.
        Host.clearEvents();
        VideoAd.ShowVideo();
        Host.pass(1);
        assertTrue(Host.events().contains("onVideoCompleted"));

        // Weighted, AdMob's video not loaded yet: its fullscreen stands in.
        Protocol.EnableAdViewWeight(true, 0);
        // Weighting is on now and only AdMob has weight, and VideoAd.Load has not run, so no video
        // counts as ready.
        assertFalse(VideoAd.isVideoReady());
        Host.clearEvents();
        VideoAd.ShowVideo();
        Host.pass(1);
        assertTrue(Host.events().contains("onForceFullscreen Admob"));

        VideoAd.Load();
        // 120 s gives AdMob's video load time to finish.
        Host.pass(120);
        assertTrue(VideoAd.isVideoReady());
        Host.clearEvents();
        VideoAd.ShowVideo();
        Host.pass(1);
        assertTrue(Host.events().contains("onVideoAdDisplayed Admob"));

        // Vungle alone is skipped at 150 MB or less.
        Protocol.ClearAllAdViewWeight();
        Protocol.SetAdViewWeight(Protocol.VUNGLE, 10);
        Host.availableMemory(120);
        Host.clearEvents();
        VideoAd.ShowVideo();
        Host.pass(1);
        // Comparing the whole list proves the low-memory event was the only one: 120 MB is at or
        // below the limit.
        assertEquals("[OnShowVideoFailByLowMemorry]", Host.events().toString());
        Host.availableMemory(1024);
        // Events are not cleared here, so the check only needs the display event to be among them.
        VideoAd.ShowVideo();
        Host.pass(1);
        assertTrue(Host.events().contains("onVideoAdDisplayed Vungle"));

        // A Unity video that fails to load is reported as a video, even after a fullscreen readiness check.
        Protocol.ClearAllAdViewWeight();
        Protocol.SetAdViewWeight(Protocol.UNITY, 10);
        VideoAd.ShowVideo();
        Host.pass(1);
        // The network goes off after the show, so the reload that follows fails while both
        // readiness checks run.
        Host.network(false);
        VideoAd.isVideoReady();
        FullscreenAd.IsReady();
        Host.clearEvents();
        Host.pass(1);
        // Code 3 is the no-fill code used by Protocol.getErrorMessage.
        assertTrue(Host.events().toString(), Host.events().contains("onVideoAdLoadFail Unity3d 3"));

        VideoAd.setSoundEnble(true);
        // Sound on clears appMuted, and sound off sets it.
        assertFalse(ReflectionHelpers.getStaticField(MobileAds.class, "appMuted"));
        VideoAd.setSoundEnble(false);
        assertTrue(ReflectionHelpers.getStaticField(MobileAds.class, "appMuted"));
    }
}
