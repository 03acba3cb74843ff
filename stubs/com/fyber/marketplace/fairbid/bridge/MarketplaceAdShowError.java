// Stand-in for the marketplace bridge's show error (com.fyber.marketplace.fairbid.bridge.MarketplaceAdShowError):
// a full-screen ad shows once.
package com.fyber.marketplace.fairbid.bridge;

public enum MarketplaceAdShowError {
    AD_NOT_AVAILABLE
}
