package com.google.android.gms.ads;

import standin.StandIn;

/**
 * Stand-in for Google Mobile Ads' AdRequest: the answer to a request comes from the unit id and the
 * device's network state; test devices change nothing (not the real SDK).
 */
public class AdRequest {
    // AdMob's error numbering: 0 internal error, 1 invalid request, 2 network error, 3 no fill.
    static final int ERROR_CODE_NETWORK_ERROR = 2;
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** The error a request that did not fill reports: network error when offline, else no fill. */
    static int failureCode() {
        return StandIn.online() ? ERROR_CODE_NO_FILL : ERROR_CODE_NETWORK_ERROR;
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
