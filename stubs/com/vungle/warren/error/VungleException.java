package com.vungle.warren.error;

/** Stand-in for the Vungle SDK's VungleException: a failure with its code (not the real SDK). */
public class VungleException extends Exception {
    /** loadAd: the placement id is empty. */
    public static final int NO_FILL = 1;
    /** init: the app id is empty. */
    public static final int INVALID_APP_ID = 2;
    /** playAd: the placement is not loaded (or already played). */
    public static final int NOT_LOADED = 3;
    /** loadAd/playAd before a successful init; the adapter answers it with a new init. */
    public static final int NOT_INITIALIZED = 9;
    /** init/loadAd: the device has no connected network. */
    public static final int NETWORK_ERROR = 10;

    private final int code;

    public VungleException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
