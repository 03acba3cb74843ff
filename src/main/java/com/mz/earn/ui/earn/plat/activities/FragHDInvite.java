package com.mz.earn.ui.earn.plat.activities;

import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.MainActivity2;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

/**
 * Invite entry. Tapping it selects the home screen's Invite tab (index 1 on either home screen).
 */
public class FragHDInvite extends AdBaseFragment {
    @Override
    protected void init() {
        adPlat = AdPlatEnum.SYS_ACT_INVITE;
        adFormat = AdFormatEnum.ACTIVITY;
        setClickEnable(true);
    }

    @Override
    protected void showOffer() {
        if (mContext instanceof MainActivity2) {
            ((MainActivity2) mContext).setSelected(1);
        } else {
            ((MainActivity)mContext).setSelected(1);
        }
    }
}
