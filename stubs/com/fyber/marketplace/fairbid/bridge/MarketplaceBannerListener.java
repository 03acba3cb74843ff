// Stand-in for the marketplace bridge's banner load listener (com.fyber.marketplace.fairbid.bridge.MarketplaceBannerListener).
package com.fyber.marketplace.fairbid.bridge;

public interface MarketplaceBannerListener {
    void onAdLoadFailed(MarketplaceAdLoadError error);

    void onAdLoaded(MarketplaceBridgeAd ad);
}
