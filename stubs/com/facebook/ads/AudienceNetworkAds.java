// Stand-in for the Audience Network SDK (com.facebook.ads): SDK setup. initialize gives the device
// its id hash, kept as the SDK keeps it (preferences "FBAdPrefs", key "deviceIdHash"), which names
// the device as a test device.
package com.facebook.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE);
        if (preferences.getString("deviceIdHash", null) == null) {
            preferences.edit().putString("deviceIdHash", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }
}
