/*
 * Event-detail tab titled "Gifts" that filters events by the OFFERWALL ad format.
 */
package com.mz.earn.ui.record;

import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragRecordTimeAxisDetail4Gifts extends FragRecordTimeAxisDetail {

    public static FragRecordTimeAxisDetail4Gifts getInstance(){
        FragRecordTimeAxisDetail4Gifts fragment = new FragRecordTimeAxisDetail4Gifts();
        fragment.tabTitle = "Gifts";
        return fragment;
    }

    @Override
    protected String getAdFormat(){
        return AdFormatEnum.OFFERWALL.getTitle();
    }

}
