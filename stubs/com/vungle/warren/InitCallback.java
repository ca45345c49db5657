package com.vungle.warren;

/** Stand-in for the Vungle SDK's InitCallback: the result of Vungle.init (not the real SDK). */
public interface InitCallback {
    void onSuccess();

    /** The throwable is a VungleException. */
    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
