/*
 * Maps the device's active network to a short label through the platform ConnectivityManager;
 * reading it needs the network-state permission.
 */
package app.sdk.core.adapters.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AdapterInfo {
    /**
     * The kind of the active network ("wifi", "mobile", "ethernet" or "other"), or "none" when
     * there is none.
     */
    public static String getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as having no network, so the result is "none"
        // instead of an exception.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that exists but is still connecting also gives "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            // Other transports, such as Bluetooth or VPN, fall here.
            default:
                return "other";
        }
    }
}
