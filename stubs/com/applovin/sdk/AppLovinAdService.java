// Stand-in for the AppLovin SDK's ad service (com.applovin.sdk.AppLovinAdService):
// loadNextAdForZoneId answers on the main thread with adReceived (an ad of that zone, or of the
// default zone for an empty id), or failedToReceiveAd(-6) while the SDK is not initialized.
// No network.
package com.applovin.sdk;

import android.text.TextUtils;

public class AppLovinAdService {
    /**
     * Error code of a load before initializeSdk (the stand-in's own code).
     */
    static final int NOT_INITIALIZED = -6;

    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        AppLovinSdk.MAIN.post(() -> {
            if (!sdk.initialized) {
                listener.failedToReceiveAd(NOT_INITIALIZED);
                return;
            }
            listener.adReceived(new AppLovinAd(TextUtils.isEmpty(zoneId) ? null : zoneId));
        });
    }
}
