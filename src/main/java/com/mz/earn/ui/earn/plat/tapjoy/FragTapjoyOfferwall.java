/*
 * Tapjoy offerwall entry; with isVedio false the base builds the offerwall helper, which requests
 * the offerwall placement.
 */
package com.mz.earn.ui.earn.plat.tapjoy;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class FragTapjoyOfferwall extends TapjoyBaseFragment {

    @Override
    protected void init() {
        isVedio = false;

        super.init();
        // Assigning these after super.init() works because the placement names are only read
        // later, when onResume requests the placement.
        offerwallPlacement = "offerwall_tapjoy";
        videoPlacement = "rewarded_video_tapjoy";

        adPlat = AdPlatEnum.TAPJOY;
        adFormat = AdFormatEnum.OFFERWALL;

        setClickEnable(false);
    }

}
