package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's RewardedVideoAdListener: AdListener plus completion and close (not the real SDK). */
public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
