/*
 * Timeline tab filtered by the BANNER ad format, with no tab title set.
 */
package com.mz.earn.ui.record;

import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragRecordTimeAxis4Prime extends FragRecordTimeAxis {

    public static FragRecordTimeAxis4Prime getInstance(){
        return new FragRecordTimeAxis4Prime();
    }

    @Override
    protected String getAdFormat(){
        return AdFormatEnum.BANNER.getTitle();
    }

}
