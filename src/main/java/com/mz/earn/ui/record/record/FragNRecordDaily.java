/*
 * Daily tab of the records screen. It lists daily records for the activity ad format and pages by
 * the date of the last row.
 */
package com.mz.earn.ui.record.record;

import com.mz.earn.R;
import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragNRecordDaily extends FragNRecordBase {

    @Override
    protected int getViewId() {
        return R.layout.frag_nrecord_total;
    }

    @Override
    protected void getData() {
        // Passes the current cursor, which is null on the first load and after a refresh.
        super.getCatagoryData("DAILY",specialId);
    }

    //定义一个静态的方法，新建一个fragment，传递参数并返回，也可以对fragment内的变量进行初始化
    public static FragNRecordDaily getInstance(){
        FragNRecordDaily fragment = new FragNRecordDaily();
        fragment.adFormat = AdFormatEnum.ACTIVITY.getTitle();
        fragment.tabTitle = "Daily";
        return fragment;
    }
}
