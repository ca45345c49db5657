package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's AppLovinAd: a loaded ad, which knows the zone it was loaded for (not the real SDK). */
public final class AppLovinAd {
    private final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
