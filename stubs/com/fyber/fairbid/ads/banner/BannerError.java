// Stand-in for the Fyber FairBid SDK's banner error (com.fyber.fairbid.ads.banner.BannerError):
// only getErrorMessage.
package com.fyber.fairbid.ads.banner;

public class BannerError {
    private final String errorMessage;

    public BannerError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
