// Stand-in for the Fyber offer wall SDK's logger (com.fyber.utils.FyberLogger): only d(tag, message).
package com.fyber.utils;

import android.util.Log;

public class FyberLogger {
    private FyberLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
