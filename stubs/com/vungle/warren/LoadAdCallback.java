package com.vungle.warren;

/** Stand-in for the Vungle SDK's LoadAdCallback: the result of Vungle.loadAd (not the real SDK). */
public interface LoadAdCallback {
    void onAdLoad(String placementReferenceId);

    /** The throwable is a VungleException. */
    void onError(String placementReferenceId, Throwable throwable);
}
