package com.mz.earn.ui.earn.plat;

import com.mz.earn.ui.task.AdDetailActivity;

/**
 * Ad fragment hosted by AdDetailActivity, which casts to this type; it is an AdBaseFragment
 * otherwise, so AdDescriptionActivity can host it as well.
 */
public abstract class AdLoadFragment extends AdBaseFragment {

    /**
     * List rows for these fragments open AdDetailActivity, through AdUtil.getRVListActivity.
     */
    @Override
    public Class<?> getShowDetailActivity() {
        return AdDetailActivity.class;
    }
}
