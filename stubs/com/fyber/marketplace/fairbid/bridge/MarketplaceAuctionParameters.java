// Stand-in for the marketplace bridge's auction parameters (com.fyber.marketplace.fairbid.bridge.MarketplaceAuctionParameters):
// the entry the auction request carries as marketplace_sdk_params.
package com.fyber.marketplace.fairbid.bridge;

import org.json.JSONObject;

public class MarketplaceAuctionParameters {
    private final JSONObject marketplaceEntry;

    MarketplaceAuctionParameters(JSONObject marketplaceEntry) {
        this.marketplaceEntry = marketplaceEntry;
    }

    public JSONObject getMarketplaceEntry() {
        return marketplaceEntry;
    }
}
