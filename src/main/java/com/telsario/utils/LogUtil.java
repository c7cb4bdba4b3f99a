package com.telsario.utils;

import android.util.Log;

/**
 * Log helpers. Messages may be null (e.g. an exception's message), which android.util.Log would
 * not take.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void simpleLog(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }
}
