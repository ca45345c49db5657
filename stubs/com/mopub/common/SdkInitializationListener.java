package com.mopub.common;

/** Stand-in for the MoPub SDK's SdkInitializationListener: told when start-up has finished (not the real SDK). */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
