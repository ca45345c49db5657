package com.applovin.sdk;

import java.util.Map;

/** Stand-in for the AppLovin SDK's AppLovinAdRewardListener: the reward of a rewarded ad (not the real SDK). */
public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad, Map<String, String> response);

    void userOverQuota(AppLovinAd ad, Map<String, String> response);

    void userRewardRejected(AppLovinAd ad, Map<String, String> response);

    void validationRequestFailed(AppLovinAd ad, int errorCode);

    void userDeclinedToViewAd(AppLovinAd ad);
}
