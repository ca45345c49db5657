package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK's AppLovinSdk: one instance per app, giving the ad service (not the real SDK). */
public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinAdService adService = new AppLovinAdService();
    private boolean initialized;

    private AppLovinSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    /** Starts the SDK; the call passes no callback, so it only remembers that it was started. */
    public static void initializeSdk(Context context) {
        getInstance(context).initialized = true;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
