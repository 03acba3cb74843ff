// Stand-in for the TapResearch SDK (com.tapr.sdk): configure sets the SDK up; initPlacement
// answers onPlacementReady on the main thread with a placement of the caller's identifier.
package com.tapr.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TapResearch {
    private static TapResearch instance;

    private TapResearch() {
    }

    public static synchronized void configure(String apiToken, Activity activity) {
        if (instance == null) {
            instance = new TapResearch();
        }
    }

    /**
     * Null until configure has run.
     */
    public static synchronized TapResearch getInstance() {
        return instance;
    }

    /**
     * Drops the identifier, unlike TapResearch, which keeps it.
     */
    public void setUniqueUserIdentifier(String userIdentifier) {
    }

    public void initPlacement(final String placementIdentifier, final PlacementListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPlacementReady(new TRPlacement(placementIdentifier));
            }
        });
    }
}
