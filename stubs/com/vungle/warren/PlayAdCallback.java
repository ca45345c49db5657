package com.vungle.warren;

/** Stand-in for the Vungle SDK's PlayAdCallback: the events of Vungle.playAd (not the real SDK). */
public interface PlayAdCallback {
    void onAdStart(String placementReferenceId);

    void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked);

    /** The throwable is a VungleException. */
    void onError(String placementReferenceId, Throwable throwable);
}
