// Stand-in for the Tapjoy SDK's static API (com.tapjoy.Tapjoy): connect, isConnected, setUserID,
// setDebugEnabled, setActivity, getPlacement, onActivityStart and onActivityStop. No network:
// connect answers onConnectSuccess on the main thread (onConnectFailure for an empty SDK key).
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;

public class Tapjoy {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile boolean connected;
    private static String userId;

    private Tapjoy() {
    }

    public static void connect(Context context, final String sdkKey, Hashtable<String, Object> connectFlags, final TJConnectListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(sdkKey)) {
                listener.onConnectFailure();
                return;
            }
            connected = true;
            listener.onConnectSuccess();
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String userId) {
        Tapjoy.userId = userId;
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    public static void setActivity(Activity activity) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
