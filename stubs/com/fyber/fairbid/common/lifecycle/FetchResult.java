// Stand-in for the FairBid SDK's FetchResult (com.fyber.fairbid.common.lifecycle.FetchResult): a fetch
// that got an ad, or its failure.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.RequestFailure;

public class FetchResult {
    public static final FetchResult NO_FILL = new FetchResult(RequestFailure.NO_FILL, "No fill");

    private final FetchFailure fetchFailure;

    /** A successful fetch. */
    public FetchResult() {
        this.fetchFailure = null;
    }

    public FetchResult(FetchFailure fetchFailure) {
        this.fetchFailure = fetchFailure;
    }

    public FetchResult(RequestFailure requestFailure, String message) {
        this(new FetchFailure(requestFailure, message));
    }

    public boolean isSuccess() {
        return fetchFailure == null;
    }

    public FetchFailure getFetchFailure() {
        return fetchFailure;
    }

    @Override
    public String toString() {
        return isSuccess() ? "FetchResult{success}" : "FetchResult{" + fetchFailure + "}";
    }
}
