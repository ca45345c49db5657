package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's AppLovinAdSize: the banner size (not the real SDK). */
public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
