/*
 * Timeline tab titled "Gifts" that filters records by the OFFERWALL ad format.
 */
package com.mz.earn.ui.record;

import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragRecordTimeAxis4Flow extends FragRecordTimeAxis {

    public static FragRecordTimeAxis4Flow getInstance(){
        FragRecordTimeAxis4Flow fragment = new FragRecordTimeAxis4Flow();
        fragment.tabTitle = "Gifts";
        return fragment;
    }

    @Override
    protected String getAdFormat(){
        return AdFormatEnum.OFFERWALL.getTitle();
    }

}
