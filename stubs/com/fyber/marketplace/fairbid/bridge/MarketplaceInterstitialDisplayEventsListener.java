// Stand-in for the marketplace bridge's interstitial display listener
// (com.fyber.marketplace.fairbid.bridge.MarketplaceInterstitialDisplayEventsListener).
package com.fyber.marketplace.fairbid.bridge;

public interface MarketplaceInterstitialDisplayEventsListener {
    void onShow();

    void onClick();

    void onClose();

    void onShowError(MarketplaceAdShowError error);
}
