package com.google.android.gms.ads;

import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: loads fill when the unit id is non-empty and the
 * device is online; a filled ad shows once, opening then closing (not the real SDK).
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Later on the main looper: onAdLoaded when the unit id fills, else onAdFailedToLoad. */
    public void loadAd(AdRequest request) {
        // Unlike the real SDK, which throws IllegalStateException when loadAd runs before
        // setAdUnitId, an unset id here just fails to fill, and the request argument is never
        // read.
        loaded = false;
        final String unitId = adUnitId;
        StandIn.later(() -> {
            loaded = StandIn.fills(unitId);
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.failureCode());
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once: onAdOpened, then onAdClosed. Does nothing when none is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandIn.later(() -> {
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }, () -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
