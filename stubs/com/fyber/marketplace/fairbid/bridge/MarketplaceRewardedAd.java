// Stand-in for the marketplace bridge's rewarded ad (com.fyber.marketplace.fairbid.bridge.MarketplaceRewardedAd).
package com.fyber.marketplace.fairbid.bridge;

import android.content.Context;

import org.json.JSONObject;

public class MarketplaceRewardedAd extends MarketplaceBridgeAd {
    MarketplaceRewardedAd(Context context, JSONObject creative) {
        super(context, creative);
    }

    public void show(Context context, MarketplaceRewardedDisplayEventsListener listener) {
        showFullScreen(context, listener);
    }
}
