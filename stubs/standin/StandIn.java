package standin;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in support, part of no real library: what the stand-ins in stubs/ share. The ad SDK
 * stand-ins answer from the device's network state and call their listeners later on the main
 * looper, as the real SDKs answer from their servers.
 */
public final class StandIn {
    private StandIn() {
    }

    /** The running application, for stand-in calls that are given no context. */
    public static Context app() {
        return ActivityThread.currentApplication();
    }

    /** True when the device has a connected network. */
    public static boolean online() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when a request for this id fills: the id is non-empty and the network is up. */
    public static boolean fills(String id) {
        return id != null && !id.isEmpty() && online();
    }

    /** Runs the steps later on the main looper, in order. */
    public static void later(Runnable... steps) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            handler.post(step);
        }
    }
}
