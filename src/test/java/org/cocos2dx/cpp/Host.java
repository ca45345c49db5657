/*
 * Static helpers that play the device for the tests. Time only moves in pass, which idles
 * Robolectric's main looper, so every posted SDK callback fires there and in order. Network,
 * memory and online parameters are set through shadows and the shared-preferences file named
 * UMMobclickController.ONLINE_PARAMS. Events are the ShadowLog messages under
 * Cocos2dxHelper.EVENT_TAG, so clearEvents empties every other tag as well, AdpushAgent included.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.FullscreenAd;
import com.seltenix.advertisement.VideoAd;
import com.umeng.analytics.UMMobclickController;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests play of the device and the game: start, time, network, memory, online parameters, events. */
final class Host {
    /**
     * Only static helpers, so no instances.
     */
    private Host() {
    }

    static AppActivity start() {
        // setup takes the activity through create, start and resume, so the game's startup code
        // has run when this returns.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The game's Init and Load of the banner, fullscreen and video façades. */
    static void initAndLoadBannerFullscreenAndVideo() {
        BannerAd.Init();
        FullscreenAd.Init();
        VideoAd.Init();
        BannerAd.Load();
        FullscreenAd.Load();
        VideoAd.Load();
    }

    static void online(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(UMMobclickController.ONLINE_PARAMS, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    static void pass(long seconds) {
        // Runs every task due within the span and moves the clock forward. Posted callbacks never
        // run between calls to this method.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void network(boolean on) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network reads as offline, and a connected Wi-Fi info reads as online.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static void availableMemory(long megabytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Megabytes are shifted by 20 bits into bytes, so 120 gives 125829120 and total memory
        // stays fixed at 2048 MB.
        info.totalMem = 2048L << 20;
        info.availMem = megabytes << 20;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    /** The events the game received, as "event arg1 arg2". */
    static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxHelper.EVENT_TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    static void clearEvents() {
        // Clears the log of every tag, not only the event tag.
        ShadowLog.clear();
    }
}
