package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

/** Stand-in for the Facebook Audience Network SDK's RewardedVideoAd: loads, then plays once (not the real SDK). */
public class RewardedVideoAd implements Ad {
    private final Context context;
    private final AdState<RewardedVideoAdListener> state;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        state = new AdState<>(this, placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        state.listener = listener;
    }

    public void loadAd() {
        state.load();
    }

    public boolean isAdLoaded() {
        return state.isLoaded();
    }

    /** True once the loaded ad has been shown, until the next successful load. */
    public boolean isAdInvalidated() {
        return state.isInvalidated();
    }

    /** Plays a loaded ad: impression, completed, closed, each later on the main looper. Does nothing when none is loaded. */
    public void show() {
        final RewardedVideoAdListener listener = state.use();
        if (listener != null) {
            // Completion is always reported, as if the video were watched to the end; the real SDK
            // reports it only then.
            StandIn.later(() -> listener.onLoggingImpression(this), listener::onRewardedVideoCompleted,
                    listener::onRewardedVideoClosed);
        }
    }
}
