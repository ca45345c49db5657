package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper (not the engine): keeps the running
 * activity, stores the game's values in SharedPreferences, and, as there is no C++ side here,
 * logs each event sent to the game under the tag EVENT_TAG as "event arg1 arg2".
 */
public class Cocos2dxHelper {
    public static final String EVENT_TAG = "CustomEventToCpp";
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void sendCustomEventToCpp(String event) {
        Log.i(EVENT_TAG, event);
    }

    public static void sendCustomEventToCpp(String event, String arg) {
        Log.i(EVENT_TAG, event + " " + arg);
    }

    public static void sendCustomEventToCpp(String event, String arg, int number) {
        Log.i(EVENT_TAG, event + " " + arg + " " + number);
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void setIntegerForKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
