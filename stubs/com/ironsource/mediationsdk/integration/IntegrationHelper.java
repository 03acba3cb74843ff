// Stand-in for the ironSource SDK's integration check (com.ironsource.mediationsdk.integration.IntegrationHelper):
// validateIntegration only logs, as there are no adapters to check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "ironSource stand-in: nothing to validate");
    }
}
