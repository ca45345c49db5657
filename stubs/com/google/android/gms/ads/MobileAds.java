package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for Google Mobile Ads' MobileAds: keeps the app id and the mute flag, and hands out one
 * shared RewardedVideoAd, as the real SDK does (not the real SDK).
 */
public class MobileAds {
    private static String appId;
    private static boolean appMuted;
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    /** The same instance on every call; each loadAd on it names its unit. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new SharedRewardedVideoAd(context.getApplicationContext());
        }
        return rewardedVideoAd;
    }

    public static void setAppMuted(boolean muted) {
        // The flag is only stored and no ad here reads it, whereas the real SDK mutes the audio of
        // video ads.
        appMuted = muted;
    }
}
