package com.adcolony.sdk;

/** Stand-in for the AdColony SDK's AdColonyReward: handed to onReward after a rewarded view (not the real SDK). */
public class AdColonyReward {
    AdColonyReward() {
    }
}
