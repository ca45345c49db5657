package com.applovin.sdk;

import standin.StandIn;

/**
 * Stand-in for the AppLovin SDK's AppLovinAdService: loads an ad for a zone (not the real SDK). The
 * view, interstitial and incentivized stand-ins load through it too.
 */
public final class AppLovinAdService {
    /** No ad for the zone (its id is empty). */
    private static final int NO_FILL = 204;
    /** The device has no connected network. */
    private static final int NO_NETWORK = -103;

    AppLovinAdService() {
    }

    /** Later on the main looper: adReceived with an ad of this zone, or failedToReceiveAd with the error code. */
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        StandIn.later(() -> {
            // No request is made; StandIn.fills decides the outcome, unlike the real SDK, which
            // fetches an ad from its servers.
            if (StandIn.fills(zoneId)) {
                listener.adReceived(new AppLovinAd(zoneId));
            } else {
                listener.failedToReceiveAd(StandIn.online() ? NO_FILL : NO_NETWORK);
            }
        });
    }
}
