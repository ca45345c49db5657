package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

import standin.StandIn;

/**
 * Stand-in for the Tapjoy SDK's Tapjoy class: connection, placements and the user's currency
 * balance (not the real SDK). Callbacks come later on the main looper.
 */
public class Tapjoy {
    private static final String CURRENCY_NAME = "Coins";

    private static Context context;
    private static String sdkKey;
    private static Hashtable<String, Object> connectFlags;
    private static boolean connected;
    private static Activity activity;
    private static boolean activityStarted;
    private static int balance;
    private static TJEarnedCurrencyListener earnedCurrencyListener;

    private Tapjoy() {
    }

    /** Connects when the key is non-empty and the device is online. */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        Tapjoy.context = context;
        Tapjoy.sdkKey = sdkKey;
        // This stub only stores the flags and they change nothing, while the real SDK reads its
        // connect options from them.
        Tapjoy.connectFlags = flags;
        StandIn.later(() -> {
            connected = StandIn.fills(Tapjoy.sdkKey);
            if (listener == null) {
                return;
            }
            if (connected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        StandIn.later(() -> {
            if (connected && StandIn.online()) {
                listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance);
            } else {
                listener.onGetCurrencyBalanceResponseFailure("Cannot get the balance: Tapjoy is not connected or the device is offline");
            }
        });
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        earnedCurrencyListener = listener;
    }

    /**
     * The stand-in's control, not in the real SDK: tests call it where the real SDK's server would
     * credit the user. Adds to the balance and tells the earned-currency listener, if one is set.
     */
    public static void earnCurrency(int amount) {
        balance += amount;
        final TJEarnedCurrencyListener listener = earnedCurrencyListener;
        if (listener != null) {
            StandIn.later(() -> listener.onEarnedCurrency(CURRENCY_NAME, amount));
        }
    }

    public static void setActivity(Activity activity) {
        Tapjoy.activity = activity;
    }

    public static void onActivityStart(Activity activity) {
        Tapjoy.activity = activity;
        activityStarted = true;
    }

    public static void onActivityStop(Activity activity) {
        activityStarted = false;
    }
}
