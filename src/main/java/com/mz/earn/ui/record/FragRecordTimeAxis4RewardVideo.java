/*
 * Timeline tab titled "Daily" that filters records by the REWARDED_VIDEO ad format.
 */
package com.mz.earn.ui.record;

import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragRecordTimeAxis4RewardVideo extends FragRecordTimeAxis {

    public static FragRecordTimeAxis4RewardVideo getInstance(){
        FragRecordTimeAxis4RewardVideo fragment = new FragRecordTimeAxis4RewardVideo();
        fragment.tabTitle = "Daily";
        return fragment;
    }

    @Override
    protected String getAdFormat(){
        return AdFormatEnum.REWARDED_VIDEO.getTitle();
    }

}
