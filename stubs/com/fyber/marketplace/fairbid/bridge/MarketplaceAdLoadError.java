// Stand-in for the marketplace bridge's load errors (com.fyber.marketplace.fairbid.bridge.MarketplaceAdLoadError).
package com.fyber.marketplace.fairbid.bridge;

public enum MarketplaceAdLoadError {
    FAILED_TO_LOAD_AD("The ad markup is for another placement"),
    UNSUPPORTED_AD_TYPE("The ad markup is for another ad type"),
    FMP_NOT_READY_TO_LOAD_ADS("The marketplace was initialized without a context or an app id"),
    FAILED_TO_PARSE_AD_CONTENT("The exchange reply holds no usable ad markup");

    private final String errorMessage;

    MarketplaceAdLoadError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
