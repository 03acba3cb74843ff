// Stand-in for the marketplace bridge's interstitial ad (com.fyber.marketplace.fairbid.bridge.MarketplaceInterstitialAd).
package com.fyber.marketplace.fairbid.bridge;

import android.content.Context;

import org.json.JSONObject;

public class MarketplaceInterstitialAd extends MarketplaceBridgeAd {
    MarketplaceInterstitialAd(Context context, JSONObject creative) {
        super(context, creative);
    }

    public void show(Context context, MarketplaceInterstitialDisplayEventsListener listener) {
        showFullScreen(context, listener);
    }
}
