/*
 * Configures the base MoPub fragment with the NATIVE format and a medium rectangle unit id, then
 * initializes the SDK through initMoPub.
 */
package com.mz.earn.ui.earn.plat.mopub;

import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragMopubMediumRectangle extends BaseMopub {

    @Override
    protected void init() {
        super.init();
        this.adFormat= AdFormatEnum.NATIVE;
        // 0.设置广告位ID
        this.AD_UNIT_ID= "YOUR_TEST_MEDIUM_RECTANGLE_AD_UNIT_ID";
        this.AD_UNIT_ID= "YOUR_MEDIUM_RECTANGLE_AD_UNIT_ID";

        super.initMoPub();

        // 3.初始化Offer
        initThisItem();
    }

    private void initThisItem() {

    }

    @Override
    protected void showOffer() {

    }
}
