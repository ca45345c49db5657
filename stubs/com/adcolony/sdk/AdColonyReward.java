package com.adcolony.sdk;

/** Stand-in for the AdColony SDK's AdColonyReward: handed to onReward after a rewarded view (not the real SDK). */
public class AdColonyReward {
    private final boolean success;

    AdColonyReward(boolean success) {
        this.success = success;
    }

    /** True when the view earned the reward. */
    public boolean success() {
        return success;
    }
}
