/*
 * Timeline tab titled "Prime" that filters records by the SURVEY ad format.
 */
package com.mz.earn.ui.record;

import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragRecordTimeAxis4Survey extends FragRecordTimeAxis {

    public static FragRecordTimeAxis4Survey getInstance(){
        FragRecordTimeAxis4Survey fragment = new FragRecordTimeAxis4Survey();
        fragment.tabTitle = "Prime";
        return fragment;
    }

    @Override
    protected String getAdFormat(){
        return AdFormatEnum.SURVEY.getTitle();
    }

}
