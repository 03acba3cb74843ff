/*
 * Interstitial entry that sets its ids before super.init() and then signals ready at once with
 * message 1 "OK", without preloading anything; showOffer opens MintegralSplashActivity.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.content.Intent;

import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class FragMintegralSplash extends BaseMintegral {
    @Override
    protected void init() {
        PLANCEMENT_ID="YOUR_MINTEGRAL_PLACEMENT_ID";
        UNIT_ID="YOUR_MINTEGRAL_UNIT_ID";

        super.init();

        adPlat= AdPlatEnum.MINTEGRAL;
        adFormat= AdFormatEnum.INTERSTITIAL;

        AdBaseFragment.sendMessage(mHandler,1,"OK");

    }

    @Override
    protected void showOffer() {
        mContext.startActivity(new Intent(mContext,MintegralSplashActivity.class));
    }
}
