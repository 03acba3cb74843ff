/*
 * Shared FairBid setup: init tags the platform as Fyber, starts FairBid with the PLAT_KEY app id
 * and sets the user id. Subclasses therefore call super.init() before loading ads.
 */
package com.mz.earn.ui.earn.plat.fyber;

import com.fyber.FairBid;
import com.fyber.fairbid.user.UserInfo;
import com.mz.earn.PLAT_KEY;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.util.CommonUtils;

public abstract class FyberBidBaseFragment extends AdBaseFragment {
    protected static final String TAG = " Fyber";
    private static String APP_ID = PLAT_KEY.FYBER_APP_ID;

    @Override
    protected void init() {
        adPlat = AdPlatEnum.FYBER;

        FairBid.start(APP_ID, mContext);

        UserInfo.setUserId(CommonUtils.getUserId());
    }
}
