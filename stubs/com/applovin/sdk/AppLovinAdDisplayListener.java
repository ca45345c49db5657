package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's AppLovinAdDisplayListener: an ad shown and hidden (not the real SDK). */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
