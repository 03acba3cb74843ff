// Stand-in for the Tapjoy SDK's static API (com.tapjoy.Tapjoy), 12.x: getVersion, connect,
// isConnected, getUserToken, setUserID, setDebugEnabled, getPrivacyPolicy, setActivity,
// setVideoListener, getPlacement, onActivityStart and onActivityStop. No network: connect answers
// onConnectSuccess on the main thread (onConnectFailure for an empty SDK key); the user token, for
// bidding, is made at connect and stays for the process.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;
import java.util.UUID;

public class Tapjoy {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile boolean connected;
    private static String userId;
    private static volatile String userToken;
    private static volatile TJVideoListener videoListener;

    private Tapjoy() {
    }

    public static String getVersion() {
        return "12.7.1";
    }

    public static void connect(Context context, final String sdkKey, Hashtable<String, Object> connectFlags, final TJConnectListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(sdkKey)) {
                listener.onConnectFailure();
                return;
            }
            if (userToken == null) {
                userToken = UUID.randomUUID().toString();
            }
            connected = true;
            listener.onConnectSuccess();
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Null until connected.
     */
    public static String getUserToken() {
        return userToken;
    }

    public static void setUserID(String userId) {
        Tapjoy.userId = userId;
    }

    /**
     * Does nothing in this stub, while Tapjoy turns on its debug logging.
     */
    public static void setDebugEnabled(boolean enabled) {
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return TJPrivacyPolicy.INSTANCE;
    }

    /**
     * Ignored in this stub, while Tapjoy shows content over this activity.
     */
    public static void setActivity(Activity activity) {
    }

    public static void setVideoListener(TJVideoListener listener) {
        videoListener = listener;
    }

    static TJVideoListener getVideoListener() {
        return videoListener;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
