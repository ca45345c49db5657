package com.ironsource.mediationsdk.logger;

/** Stand-in for the IronSource SDK's IronSourceLogger: holds the log tag type only (not the real SDK). */
public class IronSourceLogger {
    /** Where a log line comes from; the stand-in writes no log lines, so it has no tags. */
    public enum IronSourceTag {
    }
}
