package com.mz.earn.ui.earn.plat.activities;

import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

/**
 * Invite entry. Tapping it switches MainActivity's selection to index 1.
 */
public class FragHDInvite extends AdBaseFragment {
    @Override
    protected void init() {
        adPlat = AdPlatEnum.SYS_ACT_INVITE;
        adFormat = AdFormatEnum.ACTIVITY;
        setClickEnable(true);
    }

    /**
     * Casts mContext to MainActivity, so any other host throws ClassCastException.
     */
    @Override
    protected void showOffer() {
        ((MainActivity)mContext).setSelected(1);
    }
}
