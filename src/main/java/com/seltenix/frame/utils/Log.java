/*
 * Static wrappers used across the ad code in place of the platform log; the tag is passed through
 * unchanged and only the message is converted.
 */
package com.seltenix.frame.utils;

/**
 * The module's log: each call goes to android.util.Log. A null message, such as the
 * getMessage() of an exception that has none, is logged as "null".
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
