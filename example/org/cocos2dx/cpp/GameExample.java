/*
 * Drives the whole ad flow in one JUnit test. A memory profile is faked before the activity
 * starts, every listed network is given the same value, and all four ad kinds are initialised and
 * loaded. Each show call is followed by a short wait. After every step show() prints only the
 * event log lines that arrived since the previous step, using the printed counter as a cursor into
 * the log.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;

import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.FullscreenAd;
import com.seltenix.advertisement.OfferwallAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.advertisement.VideoAd;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * The README's start command: starts AppActivity under Robolectric, makes the JNI calls the
 * game's C++ side would make, lets time pass for the loads, and prints each event the game
 * receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Index of the next event log line to print; it persists across show() calls so no line is
     * printed twice.
     */
    private int printed = 0;

    @Test
    public void play() {
        // The device: 2 GB of memory, 1 GB of it free.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns megabytes into bytes, so 2048L << 20 is 2048 MB;
        // ApplicationInfo.getTotalMemory would report "2048MB" and "1024MB" for this profile.
        memory.totalMem = 2048L << 20;
        memory.availMem = 1024L << 20;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        // setup() runs create, start and resume, so AppActivity hands each of those steps to
        // Protocol before any ad call below.
        Robolectric.buildActivity(AppActivity.class).setup();
        show("AppActivity started");

        for (String platform : new String[]{Protocol.ADMOB, Protocol.ADMOB2, Protocol.APPLOVIN, Protocol.APPLOVIN2,
                Protocol.CHARTBOOTS, Protocol.ADCOLONY, Protocol.TAPJOY, Protocol.FACEBOOK, Protocol.MOPUB,
                Protocol.UNITY, Protocol.IRONSOURCE, Protocol.VUNGLE}) {
            // Every platform gets the same value, 10, and this happens before any Init call.
            Protocol.SetAdViewWeight(platform, 10);
        }
        BannerAd.Init();
        FullscreenAd.Init();
        VideoAd.Init();
        OfferwallAd.Init();
        BannerAd.SetPosition(0, 0, false);
        show("Init, banner at the bottom");

        BannerAd.Load();
        FullscreenAd.Load();
        VideoAd.Load();
        OfferwallAd.Load();
        // pass runs the main looper's tasks that fall due within the given span of virtual time,
        // so delayed loads posted to it get the chance to complete.
        pass(120);
        show("Load, 120 s later");

        BannerAd.Show();
        pass(1);
        show("BannerAd.Show");

        FullscreenAd.Show();
        pass(1);
        show("FullscreenAd.Show");

        VideoAd.ShowVideo();
        pass(1);
        show("VideoAd.ShowVideo");

        OfferwallAd.ShowOfferwallAd();
        pass(1);
        show("OfferwallAd.ShowOfferwallAd");

        BannerAd.Hide();
        show("BannerAd.Hide");
    }

    private static void pass(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void show(String step) {
        System.out.println("== " + step);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag(Cocos2dxHelper.EVENT_TAG);
        // The loop starts from printed rather than zero, so only lines logged since the previous
        // step are printed.
        for (; printed < events.size(); printed++) {
            System.out.println("   " + events.get(printed).msg);
        }
    }
}
