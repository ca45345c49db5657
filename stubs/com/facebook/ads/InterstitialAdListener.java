package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's InterstitialAdListener: AdListener plus display and dismiss (not the real SDK). */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
