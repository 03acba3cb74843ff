/*
 * Shared base for the MoPub ad fragments. init marks the platform as MOPUB and calls
 * MoPub.onCreate. Subclasses then set AD_UNIT_ID and call initMoPub. Each fragment lifecycle
 * callback is passed on to the matching static MoPub method with mContext.
 */
package com.mz.earn.ui.earn.plat.mopub;

import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public abstract class BaseMopub extends AdBaseFragment {
    protected String AD_UNIT_ID;
    /**
     * Retry budget used by the rewarded video fragment, which decrements it on each load failure
     * and resets it to 5 on success.
     */
    protected int tryCount=5;

    /**
     * AD_UNIT_ID must be assigned before this is called, because the SDK configuration is built
     * from it. The completion callback only logs, so no ad is requested from here.
     */
    protected void initMoPub() {
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(AD_UNIT_ID).build();
        MoPub.initializeSdk(mContext, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.i("AdBaseFragment", "MoPub......onInitializationFinished");
            }
        });
    }

    @Override
    protected void init() {
        adPlat= AdPlatEnum.MOPUB;
        MoPub.onCreate(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MoPub.onPause(mContext);
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        MoPub.onResume(mContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        MoPub.onStart(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MoPub.onDestroy(mContext);
    }
}
