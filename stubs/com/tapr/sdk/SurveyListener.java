// Stand-in for the TapResearch SDK (com.tapr.sdk): survey wall listener.
package com.tapr.sdk;

public interface SurveyListener {
    void onSurveyWallOpened();

    void onSurveyWallDismissed();
}
