/*
 * Connects the Pollfish survey SDK's callbacks to this fragment's ad flow. Subclasses register
 * this object as every Pollfish listener when they initialise the SDK. A received survey marks the
 * offer ready, and opening or completing a survey reports an operation to AdMgr. Each received
 * survey gets a fresh id, which the SHOW and COMPLETE reports that follow carry until the next
 * survey arrives. Closed, unavailable, ineligible and rejected events are only logged.
 */
package com.mz.earn.ui.earn.plat.pollfish;

import android.util.Log;

import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;
import com.pollfish.main.PollFish;

import java.util.UUID;

public abstract class BasePollfish extends AdBaseFragment implements PollfishCompletedSurveyListener, PollfishReceivedSurveyListener,
        PollfishOpenedListener, PollfishClosedListener,
        PollfishSurveyNotAvailableListener, PollfishUserNotEligibleListener,
        PollfishUserRejectedSurveyListener {
    /**
     * Id of the current survey; it stays null until the first survey is received, so a SHOW or
     * COMPLETE reported before then carries a null id.
     */
    private String adid = null;
    /**
     * Key that subclasses pass to the Pollfish params builder in onResume.
     */
    protected String APP_KEY = "YOUR_POLLFISH_API_KEY";

    @Override
    protected void showOffer() {
        // Opens whatever survey Pollfish has loaded, so a subclass must already have called
        // PollFish.initWith during onResume.
        PollFish.show();
    }

    @Override
    public void onPollfishClosed() {
        Log.d("Pollfish", "onPollfishClosed");
    }

    @Override
    public void onPollfishSurveyCompleted(SurveyInfo paramSurveyInfo) {
        Log.d("Pollfish", "onPollfishSurveyCompleted");
        new AdMgr(mContext).operation(createParams(AdOperationEnum.COMPLETE.getCode(), adid, null));
    }

    @Override
    public void onPollfishOpened() {
        Log.d("Pollfish", "onPollfishOpened");
        // Uses the same adid as the completion report, so the open and the completion of one
        // survey can be matched.
        new AdMgr(mContext).operation(createParams(AdOperationEnum.SHOW.getCode(), adid, null));
    }

    @Override
    public void onPollfishSurveyReceived(SurveyInfo surveyInfo) {
        Log.d("Pollfish", "onPollfishSurveyReceived");
        // Replaced on every received survey, so reports always refer to the latest one.
        adid = UUID.randomUUID().toString();
        // Message 1 with "OK" is the same ready signal the Tapjoy helpers send from
        // onContentReady.
        sendMessage(mHandler, 1, "OK");
    }

    @Override
    public void onPollfishSurveyNotAvailable() {
        Log.d("Pollfish", "onPollfishSurveyNotAvailable");
    }

    @Override
    public void onUserNotEligible() {
        Log.d("Pollfish", "onUserNotEligible");
    }

    @Override
    public void onUserRejectedSurvey() {
        Log.d("Pollfish", "onUserRejectedSurvey");
    }
}
