package com.facebook.ads;

import standin.StandIn;

/**
 * Stand-in support for the Facebook Audience Network stand-ins (not the real SDK): the listener and
 * load state one ad object keeps, shared by AdView, InterstitialAd and RewardedVideoAd.
 */
final class AdState<L extends AdListener> {
    private final Ad ad;
    private final String placementId;
    L listener;
    private boolean loaded;
    private boolean invalidated;

    AdState(Ad ad, String placementId) {
        this.ad = ad;
        this.placementId = placementId;
    }

    /** Loads later on the main looper: fills for a non-empty placement id while online. */
    void load() {
        loaded = false;
        StandIn.later(() -> {
            if (StandIn.fills(placementId)) {
                loaded = true;
                invalidated = false;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            } else if (listener != null) {
                listener.onError(ad, StandIn.online()
                        ? new AdError(AdError.NO_FILL_ERROR_CODE, "No fill for placement '" + placementId + "'")
                        : new AdError(AdError.NETWORK_ERROR_CODE, "Network Error"));
            }
        });
    }

    boolean isLoaded() {
        return loaded;
    }

    boolean isInvalidated() {
        return invalidated;
    }

    /** Uses the loaded ad up for a show; answers the listener to call back, or null when nothing was loaded. */
    L use() {
        if (!loaded) {
            return null;
        }
        loaded = false;
        invalidated = true;
        return listener;
    }
}
