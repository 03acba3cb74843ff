// Stand-in for the Tapjoy SDK's logger (com.tapjoy.TapjoyLog): only i(tag, message).
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {
    private TapjoyLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
