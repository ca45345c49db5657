/*
 * Only two error codes are defined here; the real class has many more.
 */
package com.ironsource.mediationsdk.logger;

/** Stand-in for the IronSource SDK's IronSourceError: why a load, show or query failed (not the real SDK). */
public class IronSourceError {
    /** Nothing to show: the unit was not started, its app key is empty, or nothing is loaded. */
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;
    /** The device has no connected network. */
    public static final int ERROR_NO_INTERNET_CONNECTION = 520;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
