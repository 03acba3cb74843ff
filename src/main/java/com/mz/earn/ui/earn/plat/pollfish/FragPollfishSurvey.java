/*
 * Uses the same Pollfish setup as the offerwall fragment but without offerwall mode. The entry is
 * tagged with the rewarded-video format and is clickable from the start. Initialisation runs on
 * every onResume, and after that the inherited callbacks drive readiness and reporting.
 */
package com.mz.earn.ui.earn.plat.pollfish;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.util.CommonUtils;
import com.pollfish.main.PollFish;

public class FragPollfishSurvey extends BasePollfish {


    @Override
    protected void init() {
        adPlat = AdPlatEnum.POLLFISH;
        adFormat = AdFormatEnum.REWARDED_VIDEO;
        // Unlike the offerwall variant, the entry accepts taps before any survey has been
        // received.
        setClickEnable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        PollFish.ParamsBuilder pollfishBuilder = new PollFish.ParamsBuilder(APP_KEY)
                .rewardMode(true)
                .releaseMode(true)
                .requestUUID(CommonUtils.getUserId())
                .pollfishClosedListener(this)
                .pollfishCompletedSurveyListener(this)
                .pollfishOpenedListener(this)
                .pollfishReceivedSurveyListener(this)
                .pollfishSurveyNotAvailableListener(this)
                .pollfishUserNotEligibleListener(this)
                .pollfishUserRejectedSurveyListener(this)
                .build();
        PollFish.initWith(mContext, pollfishBuilder);
    }
}
