// Stand-in for the Verizon Ads SDK's core (com.verizon.ads.VASAds), 1.x: initialize (called by the
// edition) with the site id, the log level and the activity state manager. No network.
package com.verizon.ads;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class VASAds {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ActivityStateManager activityStateManager = new ActivityStateManager();
    private static volatile String siteId;
    private static int logLevel;

    private VASAds() {
    }

    /**
     * False, and nothing set up, without an application or a site id.
     */
    public static boolean initialize(Application application, String siteId) {
        if (application == null || TextUtils.isEmpty(siteId)) {
            return false;
        }
        VASAds.siteId = siteId;
        return true;
    }

    /**
     * The stand-in's check of an ad request, shared by the placement factories: null when it can be
     * served, else the error to report.
     */
    public static ErrorInfo requestError(Context context, String placementId) {
        if (siteId == null) {
            return new ErrorInfo("Verizon Ads SDK is not initialized", ErrorInfo.REQUEST_ERROR);
        }
        if (context == null) {
            return new ErrorInfo("No context for the ad request", ErrorInfo.REQUEST_ERROR);
        }
        if (TextUtils.isEmpty(placementId)) {
            return new ErrorInfo("No placement id", ErrorInfo.REQUEST_ERROR);
        }
        return null;
    }

    /**
     * Only stored here, while Verizon Ads sets its logging level from it.
     */
    public static void setLogLevel(int logLevel) {
        VASAds.logLevel = logLevel;
    }

    public static ActivityStateManager getActivityStateManager() {
        return activityStateManager;
    }
}
