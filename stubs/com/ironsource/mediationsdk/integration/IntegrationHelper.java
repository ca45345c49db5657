package com.ironsource.mediationsdk.integration;

import android.app.Activity;

/**
 * Stand-in for the IronSource SDK's IntegrationHelper (not the real SDK): there is nothing to
 * check here, so it only keeps the package of the activity it was asked about.
 */
public class IntegrationHelper {
    private static String checkedPackage;

    public static void validateIntegration(Activity activity) {
        // Writes nothing to the log, unlike the real helper, which logs the result of its
        // integration checks.
        checkedPackage = activity.getPackageName();
    }
}
