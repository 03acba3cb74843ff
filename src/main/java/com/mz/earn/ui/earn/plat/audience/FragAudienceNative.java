/*
 * Marks a base ad fragment as the Audience platform's native format; this class creates, loads and
 * shows no ad itself.
 */
package com.mz.earn.ui.earn.plat.audience;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class FragAudienceNative extends BaseAudience {

    @Override
    protected void init() {
        this.adPlat = AdPlatEnum.AUDIENCE;
        this.adFormat = AdFormatEnum.NATIVE;
    }

    private void initThisItem() {

    }

    @Override
    protected void showOffer() {

    }

}
