// Stand-in for the Audience Network SDK (com.facebook.ads): settings. The integration error mode
// changes nothing here, since the stand-in has no integration checks. A device is in test mode
// when its id hash (see AudienceNetworkAds) is among the test devices.
package com.facebook.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    public static synchronized void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static synchronized void clearTestDevices() {
        testDevices.clear();
    }

    public static synchronized boolean isTestMode(Context context) {
        String hash = context.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE).getString("deviceIdHash", null);
        return hash != null && testDevices.contains(hash);
    }
}
