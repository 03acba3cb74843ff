/*
 * Base for Audience Network fragments: subclasses set PLACEMENT_ID before building ads, and
 * initAudience sets integration errors to crash debug mode.
 */
package com.mz.earn.ui.earn.plat.audience;

import com.facebook.ads.AdSettings;
import com.mz.earn.ui.earn.plat.AdBaseFragment;

public abstract class BaseAudience extends AdBaseFragment {

    protected String PLACEMENT_ID;
    protected static final String TAG="Audience";

    protected void initAudience() {
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
    }
}
