package com.mopub.common;

/** Stand-in for the MoPub SDK's MoPubReward: the reward handed over when a rewarded video completes (not the real SDK). */
public class MoPubReward {
}
