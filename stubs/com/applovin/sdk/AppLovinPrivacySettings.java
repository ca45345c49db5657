package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK's AppLovinPrivacySettings: keeps the consent flags (not the real SDK). */
public final class AppLovinPrivacySettings {
    private static boolean hasUserConsent;
    private static boolean ageRestrictedUser;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        // Only stored here; the real SDK applies it to data collection.
        hasUserConsent = consent;
    }

    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
        ageRestrictedUser = restricted;
    }
}
