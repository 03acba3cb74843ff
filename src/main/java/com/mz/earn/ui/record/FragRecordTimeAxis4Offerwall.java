/*
 * Timeline tab titled "Hot" that also filters by the OFFERWALL ad format.
 */
package com.mz.earn.ui.record;

import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragRecordTimeAxis4Offerwall extends FragRecordTimeAxis {

    public static FragRecordTimeAxis4Offerwall getInstance(){
        FragRecordTimeAxis4Offerwall fragment = new FragRecordTimeAxis4Offerwall();
        fragment.tabTitle = "Hot";
        return fragment;
    }

    @Override
    protected String getAdFormat(){
        return AdFormatEnum.OFFERWALL.getTitle();
    }

}
