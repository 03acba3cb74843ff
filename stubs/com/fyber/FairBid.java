// Stand-in for the Fyber FairBid SDK entry point (com.fyber.FairBid): only start(appId, activity),
// which the placement fragments call before they register listeners or request ads.
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class FairBid {
    private static String appId;

    private FairBid() {
    }

    public static void start(String appId, Activity activity) {
        FairBid.appId = appId;
        Log.i("FairBid", "stand-in started for app " + appId);
    }
}
