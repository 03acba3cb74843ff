/*
 * Tapjoy entry reported as an interstitial, which plays through the video helper on the
 * interstitial placement.
 */
package com.mz.earn.ui.earn.plat.tapjoy;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class FragTapjoyInterstitial extends TapjoyBaseFragment {

    @Override
    protected void init() {
        // Must be set before super.init(), because init reads isVedio to decide which helper to
        // build.
        isVedio = true;
        offerwallPlacement = "offerwall_tapjoy";
        videoPlacement = "interstitial_tapjoy";

        super.init();
        adPlat = AdPlatEnum.TAPJOY;
        adFormat = AdFormatEnum.INTERSTITIAL;

        setClickEnable(false);
    }
}
