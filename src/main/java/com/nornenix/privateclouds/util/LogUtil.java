/*
 * Sends messages to logcat at debug, info or error level under the app tag. log is a debug alias
 * whose two-argument form uses the caller's tag.
 */
package com.nornenix.privateclouds.util;

import android.util.Log;

/**
 * Writes the app's log lines to logcat under one tag.
 */
public class LogUtil {

    private static final String TAG = "privateclouds";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
