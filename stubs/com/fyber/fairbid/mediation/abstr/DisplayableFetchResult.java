// Stand-in for the FairBid SDK's DisplayableFetchResult
// (com.fyber.fairbid.mediation.abstr.DisplayableFetchResult): what an adapter's fetch gave, the ad to
// show or the failure.
package com.fyber.fairbid.mediation.abstr;

import com.fyber.fairbid.common.lifecycle.FetchFailure;

public class DisplayableFetchResult {
    public final CachedAd cachedAd;
    public final FetchFailure fetchFailure;

    public DisplayableFetchResult(CachedAd cachedAd) {
        this.cachedAd = cachedAd;
        this.fetchFailure = null;
    }

    public DisplayableFetchResult(FetchFailure fetchFailure) {
        this.cachedAd = null;
        this.fetchFailure = fetchFailure;
    }
}
