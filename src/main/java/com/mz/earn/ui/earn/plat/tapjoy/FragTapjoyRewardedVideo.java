/*
 * Tapjoy rewarded-video entry that uses the video helper on the rewarded placement and is reported
 * with the callback variant of the rewarded format.
 */
package com.mz.earn.ui.earn.plat.tapjoy;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class FragTapjoyRewardedVideo extends TapjoyBaseFragment {
    private int tryCount = 5;

    @Override
    protected void init() {
        // Must be true before super.init() so that the video helper, not the offerwall helper, is
        // created.
        isVedio = true;
        offerwallPlacement = "offerwall_tapjoy";
        videoPlacement = "rewarded_video_tapjoy";

        super.init();
        adPlat = AdPlatEnum.TAPJOY;
        adFormat = AdFormatEnum.REWARDED_VIDEO_CALLBACK;

        setClickEnable(false);
    }

}
