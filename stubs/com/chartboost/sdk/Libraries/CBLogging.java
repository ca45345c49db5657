package com.chartboost.sdk.Libraries;

/** Stand-in for the Chartboost SDK's CBLogging: holds the logging level type (not the real SDK). */
public final class CBLogging {
    private CBLogging() {
    }

    /** How much the SDK logs; Chartboost.setLoggingLevel only keeps it. */
    public enum Level {
        /**
         * Only ALL exists here; the real enum also has NONE and INTEGRATION.
         */
        ALL
    }
}
