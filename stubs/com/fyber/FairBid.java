// Stand-in for the Fyber FairBid SDK entry point (com.fyber.FairBid): start(appId, activity), which the
// placement fragments call before they register listeners or request ads, and the config it sets.
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class FairBid {
    public static final Config config = new Config();

    private FairBid() {
    }

    public static void start(String appId, Activity activity) {
        config.appId = appId;
        Log.i("FairBid", "stand-in started for app " + appId);
    }

    /** The app id the SDK was started with, and whether ads are requested again after a show. */
    public static class Config {
        public String appId;

        /** The app never turns it off. */
        public boolean isAutoRequestingEnabled() {
            // Always true in this stub; FairBid reports its actual setting.
            return true;
        }
    }
}
