// Stand-in for the FairBid SDK's Logger (com.fyber.fairbid.internal.Logger): writes to android.util.Log
// under one tag.
package com.fyber.fairbid.internal;

import android.util.Log;

public final class Logger {
    private static final String TAG = "FairBid";

    private Logger() {
    }

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message, String detail) {
        Log.d(TAG, message + detail);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    /** Milestones of a request (auction results, tracking URLs), as a test run follows them. */
    public static void automation(String message) {
        Log.i(TAG, "[automation] " + message);
    }
}
