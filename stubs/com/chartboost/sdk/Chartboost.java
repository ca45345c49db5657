package com.chartboost.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import standin.StandIn;

/**
 * Stand-in for the Chartboost SDK's Chartboost class: starts a session from an app id and a
 * signature, caches interstitials and rewarded videos per location and shows them, telling the
 * delegate on the main looper (not the real SDK).
 */
public final class Chartboost {
    /** Reward reported for a completed rewarded video (the real SDK takes it from its dashboard). */
    private static final int REWARD = 1;

    private static String appId;
    private static String signature;
    private static ChartboostDelegate delegate;
    private static Activity activity;

    /** Locations with a cached ad, one set per ad kind. */
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String signature) {
        Chartboost.activity = activity;
        Chartboost.appId = appId;
        Chartboost.signature = signature;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    /**
     * Ignored here; in the real SDK this switches its own handling of activity lifecycle
     * callbacks.
     */
    public static void setActivityCallbacks(boolean enabled) {
    }

    /**
     * Ignored; nothing logs in this stub.
     */
    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setActivityAttrs(Activity activity) {
        Chartboost.activity = activity;
    }

    /**
     * The lifecycle handlers here only record the activity; the real SDK's also drive its session
     * and ad display.
     */
    public static void onCreate(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void onStart(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void onResume(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void onPause(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void onStop(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void onDestroy(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void cacheInterstitial(String location) {
        if (delegate != null && !delegate.shouldRequestInterstitial(location)) {
            return;
        }
        cache(interstitials, location, d -> d.didCacheInterstitial(location),
                (d, error) -> d.didFailToLoadInterstitial(location, error));
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!interstitials.contains(location)) {
            post(d -> d.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND));
        } else if (delegate == null || delegate.shouldDisplayInterstitial(location)) {
            interstitials.remove(location);
            // No ad appears: display, dismiss and close are all posted at once, unlike the real
            // SDK, which waits for the user to close the ad.
            post(d -> d.didDisplayInterstitial(location));
            post(d -> d.didDismissInterstitial(location));
            post(d -> d.didCloseInterstitial(location));
        }
    }

    public static void cacheRewardedVideo(String location) {
        cache(rewardedVideos, location, d -> d.didCacheRewardedVideo(location),
                (d, error) -> d.didFailToLoadRewardedVideo(location, error));
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (!rewardedVideos.contains(location)) {
            post(d -> d.didFailToLoadRewardedVideo(location, CBImpressionError.NO_AD_FOUND));
        } else if (delegate == null || delegate.shouldDisplayRewardedVideo(location)) {
            rewardedVideos.remove(location);
            post(d -> d.didDisplayRewardedVideo(location));
            // The video always counts as completed here, as if watched to the end.
            post(d -> d.didCompleteRewardedVideo(location, REWARD));
            post(d -> d.didDismissRewardedVideo(location));
            post(d -> d.didCloseRewardedVideo(location));
        }
    }

    /**
     * Later on the main looper, fills or empties the location in filled and tells the delegate,
     * if one is set by then: cached when it filled, else failed with the error.
     */
    private static void cache(Set<String> filled, String location, Consumer<ChartboostDelegate> cached,
            BiConsumer<ChartboostDelegate, CBImpressionError> failed) {
        StandIn.later(() -> {
            CBImpressionError error = null;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(signature)) {
                error = CBImpressionError.SESSION_NOT_STARTED;
            } else if (!StandIn.online()) {
                error = CBImpressionError.INTERNET_UNAVAILABLE;
            } else if (!StandIn.fills(location)) {
                error = CBImpressionError.NO_AD_FOUND;
            }
            if (error == null) {
                filled.add(location);
            } else {
                filled.remove(location);
            }
            if (delegate == null) {
                return;
            }
            if (error == null) {
                cached.accept(delegate);
            } else {
                failed.accept(delegate, error);
            }
        });
    }

    /** Calls the delegate later on the main looper, if one is set by then. */
    private static void post(Consumer<ChartboostDelegate> callback) {
        StandIn.later(() -> {
            if (delegate != null) {
                callback.accept(delegate);
            }
        });
    }
}
