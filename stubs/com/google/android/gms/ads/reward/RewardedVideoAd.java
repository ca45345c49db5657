package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' RewardedVideoAd: the rewarded video handed out by
 * MobileAds.getRewardedVideoAdInstance; each loadAd names the unit it loads (not the real SDK).
 */
public interface RewardedVideoAd {
    /**
     * The real interface also has pause, resume and destroy, which are missing here.
     */
    void loadAd(String adUnitId, AdRequest request);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    boolean isLoaded();

    void show();
}
