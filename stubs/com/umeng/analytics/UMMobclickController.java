package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import standin.StandIn;

/**
 * Stand-in for the Umeng analytics controller (not the real service): online parameters are read
 * from the SharedPreferences file ONLINE_PARAMS, where the service would have stored what it
 * fetched, and each analytics event is logged.
 */
public class UMMobclickController {
    public static final String ONLINE_PARAMS = "umeng_online_params";
    private static final String TAG = "UMMobclickController";

    /** The online parameter, or "" when there is none. */
    public static String getConfigParams(String key) {
        return StandIn.app().getSharedPreferences(ONLINE_PARAMS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void event(String eventId, String value) {
        Log.i(TAG, eventId + " " + value);
    }
}
