package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

/** Stand-in for the Facebook Audience Network SDK's InterstitialAd: loads, then shows once (not the real SDK). */
public class InterstitialAd implements Ad {
    private final Context context;
    private final AdState<InterstitialAdListener> state;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        state = new AdState<>(this, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        state.listener = listener;
    }

    public void loadAd() {
        state.load();
    }

    public boolean isAdLoaded() {
        return state.isLoaded();
    }

    /** Shows a loaded ad: displayed, impression, dismissed, each later on the main looper. Does nothing when none is loaded. */
    public void show() {
        final InterstitialAdListener listener = state.use();
        if (listener != null) {
            // Dismissed follows with no user action, unlike the real SDK.
            StandIn.later(() -> listener.onInterstitialDisplayed(this), () -> listener.onLoggingImpression(this),
                    () -> listener.onInterstitialDismissed(this));
        }
    }
}
