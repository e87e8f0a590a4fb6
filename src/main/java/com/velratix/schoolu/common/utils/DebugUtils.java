/*
 * Writes debug-level messages to the Android log under the given tag, and print forwards to log.
 */
package com.velratix.schoolu.common.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }
}
