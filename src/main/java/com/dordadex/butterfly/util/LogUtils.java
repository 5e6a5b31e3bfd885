/*
 * Thin wrappers over android.util.Log at the d, i and e levels, taking the same tag and message,
 * with e also taking a Throwable; with the flag off, callers still build their arguments but
 * nothing is written.
 */
package com.dordadex.butterfly.util;

import android.util.Log;

import com.dordadex.butterfly.BuildConfig;

/**
 * Logs only when BuildConfig.LOG is true.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String message) {
        if (BuildConfig.LOG) Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        if (BuildConfig.LOG) Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        if (BuildConfig.LOG) Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (BuildConfig.LOG) Log.e(tag, message, throwable);
    }
}
