package com.unity3d.services.core.misc;

import android.os.Looper;

import standin.StandIn;

/** Stand-in for the Unity Ads SDK's Utilities: runs a task on the main thread (not the real SDK). */
public final class Utilities {
    private Utilities() {
    }

    /** Runs the task now when called on the main thread, otherwise posts it to the main looper. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            StandIn.later(runnable);
        }
    }
}
