package com.adcolony.sdk;

import standin.StandIn;

/**
 * Stand-in for the AdColony SDK's AdColonyInterstitial: a filled ad for one zone that can be shown
 * once (not the real SDK).
 */
public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private final boolean rewarded;
    private boolean used;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener, boolean rewarded) {
        this.zoneId = zoneId;
        this.listener = listener;
        this.rewarded = rewarded;
    }

    public String getZoneID() {
        return zoneId;
    }

    /**
     * Posts onOpened, the reward (for the rewarded zone; the view plays to the end, so it succeeds)
     * and onClosed; false when already shown.
     */
    public boolean show() {
        if (used) {
            return false;
        }
        used = true;
        StandIn.later(() -> listener.onOpened(this));
        if (rewarded) {
            StandIn.later(() -> {
                if (AdColony.rewardListener != null) {
                    AdColony.rewardListener.onReward(new AdColonyReward(true));
                }
            });
        }
        StandIn.later(() -> listener.onClosed(this));
        return true;
    }
}
