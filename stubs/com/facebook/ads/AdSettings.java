package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook Audience Network SDK's AdSettings: keeps the test devices it is given (not the real SDK). */
public class AdSettings {
    private static final List<String> testDevices = new ArrayList<>();

    private AdSettings() {
    }

    public static void addTestDevices(List<String> deviceIds) {
        // Only kept; the real SDK serves test ads to these devices.
        testDevices.addAll(deviceIds);
    }
}
