package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

/**
 * Stand-in for the Vungle SDK's Vungle class: init, load and play answered from the app id,
 * placement ids and the device's network state (not the real SDK).
 */
public class Vungle {
    private static String appId;
    private static Context context;
    private static boolean initialized;
    /** Placements loaded and not yet played. */
    private static final Set<String> loaded = new HashSet<>();

    private Vungle() {
    }

    /** Later on the main looper: onSuccess when the app id is non-empty and online, else onError. */
    public static void init(final String appId, Context context, final InitCallback callback) {
        Vungle.appId = appId;
        Vungle.context = context;
        StandIn.later(() -> {
            VungleException error = failure(appId, VungleException.INVALID_APP_ID);
            if (error == null) {
                initialized = true;
                callback.onSuccess();
            } else {
                callback.onError(error);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean canPlayAd(String placementId) {
        return initialized && loaded.contains(placementId);
    }

    /** Later on the main looper: onAdLoad when initialized, online and the id is non-empty, else onError. */
    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        StandIn.later(() -> {
            VungleException error = initialized
                    ? failure(placementId, VungleException.NO_FILL)
                    : new VungleException(VungleException.NOT_INITIALIZED, "Vungle is not initialized");
            if (error == null) {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            } else {
                callback.onError(placementId, error);
            }
        });
    }

    /** Plays a loaded placement once: onAdStart then onAdEnd (completed); otherwise onError. */
    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        // This stub ignores the AdConfig, while Vungle applies its play options, such as muting,
        // to the ad.
        final VungleException error;
        if (!initialized) {
            error = new VungleException(VungleException.NOT_INITIALIZED, "Vungle is not initialized");
        } else if (!loaded.remove(placementId)) {
            error = new VungleException(VungleException.NOT_LOADED, "no ad loaded for placement " + placementId);
        } else {
            error = null;
        }
        if (error != null) {
            StandIn.later(() -> callback.onError(placementId, error));
            return;
        }
        StandIn.later(() -> callback.onAdStart(placementId), () -> callback.onAdEnd(placementId, true, false));
    }

    /** Null when the id is non-empty and online; else the network error or the given empty-id code. */
    private static VungleException failure(String id, int emptyIdCode) {
        if (StandIn.fills(id)) {
            return null;
        }
        if (!StandIn.online()) {
            return new VungleException(VungleException.NETWORK_ERROR, "no connected network");
        }
        return new VungleException(emptyIdCode, "empty id");
    }
}
