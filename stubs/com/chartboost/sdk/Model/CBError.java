package com.chartboost.sdk.Model;

/** Stand-in for the Chartboost SDK's CBError: holds the error types passed to the delegate (not the real SDK). */
public final class CBError {
    private CBError() {
    }

    /** Why a location could not be cached or shown. */
    public enum CBImpressionError {
        /** Chartboost.startWithAppId has not been given an app id and a signature. */
        SESSION_NOT_STARTED,
        /** The device has no connected network. */
        INTERNET_UNAVAILABLE,
        /** No ad for this location (its name is empty, or nothing is cached to show). */
        NO_AD_FOUND
    }

    /** Why a click could not be recorded; the stand-in records no clicks, so it has no values. */
    public enum CBClickError {
    }
}
