// Stand-in for the FairBid SDK's DisplayResult (com.fyber.fairbid.common.lifecycle.DisplayResult): the
// outcome of showing an ad, a success (with the banner shown, for banners) or an error.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.banner.BannerWrapper;

public class DisplayResult {
    public static final DisplayResult SUCCESS = new DisplayResult((BannerWrapper) null);
    public static final DisplayResult NOT_READY = new DisplayResult(new Error(ErrorType.INTERNAL_ERROR, "The ad is not ready to be shown", null));
    public static final DisplayResult TIMEOUT = new DisplayResult(new Error(ErrorType.REQUEST_ERROR, "The ad timed out", RequestFailure.TIMEOUT));

    public final BannerWrapper bannerWrapper;
    public final Error error;

    public DisplayResult(BannerWrapper bannerWrapper) {
        this.bannerWrapper = bannerWrapper;
        this.error = null;
    }

    public DisplayResult(Error error) {
        this.bannerWrapper = null;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    @Override
    public String toString() {
        return isSuccess() ? "DisplayResult{success}" : "DisplayResult{" + error.errorType + ": " + error.message + "}";
    }

    public enum ErrorType {
        REQUEST_ERROR, INTERNAL_ERROR
    }

    public static class Error {
        public final ErrorType errorType;
        public final String message;
        public final RequestFailure requestFailure;

        public Error(ErrorType errorType, String message, RequestFailure requestFailure) {
            this.errorType = errorType;
            this.message = message;
            this.requestFailure = requestFailure;
        }
    }
}
