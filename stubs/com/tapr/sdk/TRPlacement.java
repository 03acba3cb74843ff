// Stand-in for the TapResearch SDK (com.tapr.sdk): a placement. It is always ready (code 0, never
// the "not ready" -1) with its survey wall available; showSurveyWall answers onSurveyWallOpened
// then onSurveyWallDismissed on the main thread.
package com.tapr.sdk;

import android.os.Handler;
import android.os.Looper;

public class TRPlacement {
    private final String placementIdentifier;

    TRPlacement(String placementIdentifier) {
        this.placementIdentifier = placementIdentifier;
    }

    public String getPlacementIdentifier() {
        return placementIdentifier;
    }

    public int getPlacementCode() {
        return 0;
    }

    public boolean isSurveyWallAvailable() {
        return true;
    }

    public void showSurveyWall(final SurveyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSurveyWallOpened();
                    listener.onSurveyWallDismissed();
                }
            }
        });
    }
}
