package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: the banner and interstitial callbacks, each empty
 * until overridden (not the real SDK).
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
