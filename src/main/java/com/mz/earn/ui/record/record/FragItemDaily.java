/*
 * Record list fragment that shows one daily category result for the open time given through
 * setParams, with load-more turned off.
 */
package com.mz.earn.ui.record.record;

import com.mz.earn.R;

public class FragItemDaily extends FragNRecordBase {

    @Override
    protected int getViewId() {
        return R.layout.inc_xrecyclerview2;
    }

    @Override
    protected void getData() {
        mRecyclerView.setLoadingMoreEnabled(false);
        super.getCatagoryData("",openTime);
    }
}
