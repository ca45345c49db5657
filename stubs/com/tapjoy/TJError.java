package com.tapjoy;

/** Stand-in for the Tapjoy SDK's TJError: why a placement request failed (not the real SDK). */
public class TJError {
    /** The device has no connected network. */
    public static final int NETWORK_ERROR = 1;
    /** Tapjoy.connect has not succeeded yet. */
    public static final int NOT_CONNECTED = 2;
    /** No content for this placement (its name is empty). */
    public static final int NO_CONTENT = 3;

    public final int code;
    public final String message;

    TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
