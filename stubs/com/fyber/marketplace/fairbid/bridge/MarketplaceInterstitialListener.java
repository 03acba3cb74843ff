// Stand-in for the marketplace bridge's interstitial load listener (com.fyber.marketplace.fairbid.bridge.MarketplaceInterstitialListener).
package com.fyber.marketplace.fairbid.bridge;

public interface MarketplaceInterstitialListener {
    void onAdLoadFailed(MarketplaceAdLoadError error);

    void onAdLoaded(MarketplaceBridgeAd ad);
}
