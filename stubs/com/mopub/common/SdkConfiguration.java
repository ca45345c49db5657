package com.mopub.common;

/** Stand-in for the MoPub SDK's SdkConfiguration: the ad unit the SDK starts with (not the real SDK). */
public class SdkConfiguration {
    final String adUnitId;

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Stand-in for SdkConfiguration.Builder: takes the ad unit id. */
    public static class Builder {
        private final String adUnitId;

        /**
         * Only the ad unit id is taken; the real Builder has further options, such as the log
         * level.
         */
        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId);
        }
    }
}
