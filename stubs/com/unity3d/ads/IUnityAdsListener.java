package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK's IUnityAdsListener: placement ready, start, finish and error callbacks (not the real SDK). */
public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
