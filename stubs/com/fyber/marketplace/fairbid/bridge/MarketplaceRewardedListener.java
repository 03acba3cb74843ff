// Stand-in for the marketplace bridge's rewarded load listener (com.fyber.marketplace.fairbid.bridge.MarketplaceRewardedListener).
package com.fyber.marketplace.fairbid.bridge;

public interface MarketplaceRewardedListener {
    void onAdLoadFailed(MarketplaceAdLoadError error);

    void onAdLoaded(MarketplaceBridgeAd ad);
}
