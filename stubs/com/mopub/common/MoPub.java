package com.mopub.common;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for the MoPub SDK's MoPub class: SDK start and activity lifecycle (not the real SDK).
 * Start finishes even offline, as the real SDK does; the ad loads fail then.
 */
public class MoPub {
    private static String adUnitId;
    private static String lifecycle;

    private MoPub() {
    }

    /** Remembers the configured ad unit and reports the end of start-up later on the main looper. */
    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        adUnitId = configuration.adUnitId;
        // Nothing to start without an ad unit; the SDK has no failure callback.
        if (listener != null && adUnitId != null && !adUnitId.isEmpty()) {
            StandIn.later(listener::onInitializationFinished);
        }
    }

    public static void onPause(Activity activity) {
        // Only the latest state name is kept and nothing reads it, whereas the real SDK passes
        // these lifecycle events on to its ad networks.
        lifecycle = "paused";
    }

    public static void onResume(Activity activity) {
        lifecycle = "resumed";
    }

    public static void onStop(Activity activity) {
        lifecycle = "stopped";
    }

    public static void onDestroy(Activity activity) {
        lifecycle = "destroyed";
    }
}
