package com.adcolony.sdk;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the AdColony SDK's AdColony class: remembers the app id and zones, and fills
 * interstitial requests from the device's network state (not the real SDK).
 */
public class AdColony {
    private static Activity activity;
    private static String appId;
    private static List<String> zoneIds = Collections.emptyList();
    /** Called by AdColonyInterstitial.show for a rewarded zone. */
    static AdColonyRewardListener rewardListener;

    private AdColony() {
    }

    /** Keeps the app id and zones; the first zone is the rewarded (video) one. */
    public static void configure(Activity activity, String appId, String... zoneIds) {
        AdColony.activity = activity;
        AdColony.appId = appId;
        AdColony.zoneIds = Arrays.asList(zoneIds);
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        requestInterstitial(zoneId, listener, null);
    }

    /**
     * Later on the main looper: onRequestFilled when configured with an app id, the zone is one
     * of the configured ones and StandIn.fills(zoneId); otherwise onRequestNotFilled.
     */
    public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener,
            AdColonyAdOptions options) {
        // Whether a request fills is decided locally, with no request to AdColony's servers as the
        // real SDK makes.
        final boolean filled = !TextUtils.isEmpty(appId) && zoneIds.contains(zoneId) && StandIn.fills(zoneId);
        final boolean rewarded = !zoneIds.isEmpty() && zoneIds.get(0).equals(zoneId);
        StandIn.later(() -> {
            if (filled) {
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener, rewarded));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
    }
}
