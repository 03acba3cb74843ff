// Stand-in for the marketplace bridge's banner display listener
// (com.fyber.marketplace.fairbid.bridge.MarketplaceBannerDisplayEventsListener).
package com.fyber.marketplace.fairbid.bridge;

public interface MarketplaceBannerDisplayEventsListener {
    void onShow();

    void onClick();

    void onSizeChange(int width, int height);
}
