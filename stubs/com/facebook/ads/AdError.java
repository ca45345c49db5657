package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's AdError: why a load failed (not the real SDK). */
public class AdError {
    /** The request could not reach the network. */
    public static final int NETWORK_ERROR_CODE = 1000;
    /** The request had nothing to fill it (an empty placement id). */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
