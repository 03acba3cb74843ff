/*
 * Offer-wall entry for Mintegral. init fills in the platform, the offer-wall format and the ids
 * before the base initialisation and enables clicks. showOffer opens the MTGRewardVideoList
 * activity instead of drawing anything in the fragment.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.content.Intent;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class FragMintegralNativeList extends BaseMintegral {

    @Override
    protected void init() {
        adPlat = AdPlatEnum.MINTEGRAL;
        adFormat = AdFormatEnum.OFFERWALL;
        PLANCEMENT_ID = "229536";
        UNIT_ID = "323944";
        super.init();
        setClickEnable(true);
    }

    @Override
    protected void showOffer() {
        Intent intent = new Intent(mContext, MTGRewardVideoList.class);
        mContext.startActivity(intent);
    }
}
