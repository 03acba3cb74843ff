// Stand-in for the AppLovin SDK's interstitial entry point (com.applovin.adview.AppLovinInterstitialAd):
// create gives the dialog that shows a loaded ad.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    /**
     * Both arguments are ignored here, while the SDK binds the dialog to that SDK and context.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog();
    }
}
