/*
 * Pass-through to android.util.Log: the one-argument d and i always use the fixed tag, and d and e
 * take the caller's tag.
 */
package com.LorveZa.util;

import android.util.Log;

/**
 * Logging wrapper over android.util.Log with the app's default tag.
 */
public class AppLog {

    private static final String TAG = "LorveZa";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
