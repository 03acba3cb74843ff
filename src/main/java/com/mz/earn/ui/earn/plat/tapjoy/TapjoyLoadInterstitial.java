/*
 * Tapjoy interstitial: runs the base fragment in video mode with the interstitial placement.
 */
package com.mz.earn.ui.earn.plat.tapjoy;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class TapjoyLoadInterstitial extends TapjoyLoadBaseFragment {


    @Override
    protected void init() {
        // Set before super.init(), which reads isVedio to decide which helper to create.
        isVedio = true;
        offerwallPlacement = "offerwall_tapjoy";
        videoPlacement = "interstitial_tapjoy";
        super.init();
        adPlat = AdPlatEnum.TAPJOY;
        adFormat = AdFormatEnum.INTERSTITIAL;
    }


}
