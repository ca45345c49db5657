package com.ironsource.mediationsdk.logger;

/** Stand-in for the IronSource SDK's LogListener (not the real SDK); the stand-in only keeps it. */
public interface LogListener {
    void onLog(IronSourceLogger.IronSourceTag tag, String message, int logLevel);
}
