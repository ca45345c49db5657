package com.adcolony.sdk;

/** Stand-in for the AdColony SDK's AdColonyZone: the zone a request was made for (not the real SDK). */
public class AdColonyZone {
    /** The type of every zone here: a fullscreen (interstitial) zone. */
    public static final int INTERSTITIAL = 0;

    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }

    public int getZoneType() {
        // Always interstitial here; the real SDK reports each zone's configured type.
        return INTERSTITIAL;
    }
}
