/*
 * Timeline tab filtered by the INTERSTITIAL ad format; it sets no tab title of its own.
 */
package com.mz.earn.ui.record;

import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragRecordTimeAxis4Interstitial extends FragRecordTimeAxis {

    public static FragRecordTimeAxis4Interstitial getInstance(){
        return new FragRecordTimeAxis4Interstitial();
    }

    @Override
    protected String getAdFormat(){
        return AdFormatEnum.INTERSTITIAL.getTitle();
    }

}
