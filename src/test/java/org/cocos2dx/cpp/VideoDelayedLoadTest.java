/*
 * With isDealyVideoLoad set in meta-data and the device offline, 60 s after video Init and Load
 * the video has still not been marked as loaded. Once the network is back and a fullscreen load
 * has run, isAlreadyLoad becomes true, and a further 60 s brings AdMob's video in.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.seltenix.advertisement.FullscreenAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.advertisement.VideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDelayedLoadTest {
    @Test
    public void videosWaitForAFullscreenAd() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("isDealyVideoLoad", "true");
        Host.network(false);
        Host.start();
        assertTrue(Protocol.isDelayVideoLoad);
        VideoAd.Init();
        VideoAd.Load();
        Host.pass(60);
        assertFalse(VideoAd.isAlreadyLoad);

        Host.network(true);
        FullscreenAd.Init();
        FullscreenAd.Load();
        Host.pass(60);
        // The video load went ahead only after the fullscreen load ran; VideoAd.Load was not
        // called again.
        assertTrue(VideoAd.isAlreadyLoad);
        Host.pass(60);
        assertTrue(Host.events().contains("onVideoAdReceive Admob"));
    }
}
