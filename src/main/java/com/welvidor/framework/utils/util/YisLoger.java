/*
 * Thin wrappers over android.util.Log at debug, info and error levels; debug uses a fixed tag.
 */
package com.welvidor.framework.utils.util;

import android.util.Log;

/**
 * 日志
 */
public class YisLoger {

    private static final String TAG = "YisLoger";

    public static void logTag(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void logTagI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logTagE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
