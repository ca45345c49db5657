package com.mopub.mobileads;

import android.app.Activity;

import java.util.function.Consumer;

import standin.StandIn;

/**
 * Stand-in for the MoPub SDK's MoPubInterstitial: one interstitial ad unit (not the real SDK).
 * load fills when the ad unit id is non-empty and the network is up; show plays a loaded ad once.
 */
public class MoPubInterstitial {
    private final AdUnitState state = new AdUnitState();
    private final String adUnitId;
    private InterstitialAdListener listener;
    private String keywords;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setKeywords(String keywords) {
        // Kept only for getKeywords: no load here sends them, whereas the real SDK adds them to
        // the ad request.
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public boolean isReady() {
        return state.isLoaded();
    }

    public void load() {
        state.load(adUnitId, () -> tell(l -> l.onInterstitialLoaded(this)),
                errorCode -> tell(l -> l.onInterstitialFailed(this, errorCode)));
    }

    /** Shows the loaded ad (shown, then dismissed, on the main looper); false when none is loaded. */
    public boolean show() {
        if (!state.use()) {
            return false;
        }
        StandIn.later(() -> tell(l -> l.onInterstitialShown(this)), () -> tell(l -> l.onInterstitialDismissed(this)));
        return true;
    }

    /** Drops the loaded ad and any load in flight. */
    public void destroy() {
        state.drop();
    }

    private void tell(Consumer<InterstitialAdListener> event) {
        if (listener != null) {
            event.accept(listener);
        }
    }

    /** Stand-in for MoPubInterstitial.InterstitialAdListener. */
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
