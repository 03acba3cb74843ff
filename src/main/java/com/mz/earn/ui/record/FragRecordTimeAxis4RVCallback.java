/*
 * Timeline tab titled "Pop" that filters records by the REWARDED_VIDEO_CALLBACK ad format.
 */
package com.mz.earn.ui.record;

import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragRecordTimeAxis4RVCallback extends FragRecordTimeAxis {

    public static FragRecordTimeAxis4RVCallback getInstance(){
        FragRecordTimeAxis4RVCallback fragment = new FragRecordTimeAxis4RVCallback();
        fragment.tabTitle = "Pop";
        return fragment;
    }

    @Override
    protected String getAdFormat(){
        return AdFormatEnum.REWARDED_VIDEO_CALLBACK.getTitle();
    }

}
