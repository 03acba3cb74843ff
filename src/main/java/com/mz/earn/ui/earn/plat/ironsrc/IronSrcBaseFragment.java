/*
 * Shared base for the IronSource ad fragments: it supplies the app key the subclasses pass to
 * IronSource.init and forwards pause and resume to the SDK.
 */
package com.mz.earn.ui.earn.plat.ironsrc;

import com.ironsource.mediationsdk.IronSource;
import com.mz.earn.ui.earn.plat.AdBaseFragment;

/**
 * *****************************************
 * IronSource广告
 * *****************************************
 **/
public abstract class IronSrcBaseFragment extends AdBaseFragment {
    protected final String APP_ID = "IRONSOURCE_APP_KEY";

    /**
     * super runs first and then the SDK is told of the pause; onResume below follows the same
     * order.
     */
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(mContext);
    }
}
