// Stand-in for the Pollfish SDK (com.pollfish.interfaces): survey event listener.
package com.pollfish.interfaces;

public interface PollfishUserRejectedSurveyListener {
    void onUserRejectedSurvey();
}
