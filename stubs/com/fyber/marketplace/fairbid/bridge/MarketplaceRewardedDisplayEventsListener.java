// Stand-in for the marketplace bridge's rewarded display listener
// (com.fyber.marketplace.fairbid.bridge.MarketplaceRewardedDisplayEventsListener): the interstitial's
// events plus the reward.
package com.fyber.marketplace.fairbid.bridge;

public interface MarketplaceRewardedDisplayEventsListener extends MarketplaceInterstitialDisplayEventsListener {
    void onReward();
}
