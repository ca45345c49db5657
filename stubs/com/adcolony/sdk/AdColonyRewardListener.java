package com.adcolony.sdk;

/** Stand-in for the AdColony SDK's AdColonyRewardListener: told when a rewarded view ends (not the real SDK). */
public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
