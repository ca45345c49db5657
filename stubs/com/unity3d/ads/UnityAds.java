package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

/**
 * Stand-in for the Unity Ads SDK's UnityAds class (not the real SDK): initialize checks the game id
 * and the network later on the main looper; once initialized, a placement asked about through
 * isReady loads later and is reported through onUnityAdsReady; show plays a loaded placement once.
 */
public final class UnityAds {
    /** How a shown ad ended; the stand-in's ads always play to the end. */
    public enum FinishState {
        /**
         * Unity Ads also reports ERROR and SKIPPED finishes; this stub has only COMPLETED.
         */
        COMPLETED
    }

    /** What went wrong, given to IUnityAdsListener.onUnityAdsError. */
    public enum UnityAdsError {
        /** show before a successful initialize */
        NOT_INITIALIZED,
        /** initialize with an empty game id or no network */
        INITIALIZE_FAILED,
        /** show of a placement that is not loaded */
        SHOW_ERROR,
        /** a placement load failed: empty placement id or no network */
        INTERNAL_ERROR
    }

    private static Activity activity;
    private static String gameId;
    private static boolean testMode;
    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static final Set<String> loading = new HashSet<>();
    private static final Set<String> loaded = new HashSet<>();

    private UnityAds() {
    }

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.activity = activity;
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        UnityAds.testMode = testMode;
        StandIn.later(() -> {
            initialized = StandIn.fills(gameId);
            if (!initialized) {
                error(UnityAdsError.INITIALIZE_FAILED, StandIn.online() ? "Empty game id" : "No network connection");
            }
        });
    }

    /** True once the placement has loaded; otherwise starts loading it (when initialized) and answers false. */
    public static boolean isReady(final String placementId) {
        if (loaded.contains(placementId)) {
            return true;
        }
        // Unlike Unity Ads, where isReady only checks and never starts a load, this stub loads a
        // placement only after isReady has asked for it.
        if (initialized && loading.add(placementId)) {
            StandIn.later(() -> {
                loading.remove(placementId);
                if (StandIn.fills(placementId)) {
                    loaded.add(placementId);
                    if (listener != null) {
                        listener.onUnityAdsReady(placementId);
                    }
                } else {
                    error(UnityAdsError.INTERNAL_ERROR, "Placement " + placementId + " failed to load");
                }
            });
        }
        return false;
    }

    /** Plays a loaded placement, which is then used up: start, then finish COMPLETED, each later on the main looper. */
    public static void show(Activity activity, final String placementId) {
        UnityAds.activity = activity;
        if (!initialized) {
            StandIn.later(() -> error(UnityAdsError.NOT_INITIALIZED, "Unity Ads is not initialized"));
        } else if (!loaded.remove(placementId)) {
            StandIn.later(() -> error(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready"));
        } else if (listener != null) {
            final IUnityAdsListener shown = listener;
            StandIn.later(() -> shown.onUnityAdsStart(placementId),
                    () -> shown.onUnityAdsFinish(placementId, FinishState.COMPLETED));
        }
    }

    private static void error(UnityAdsError error, String message) {
        if (listener != null) {
            listener.onUnityAdsError(error, message);
        }
    }
}
