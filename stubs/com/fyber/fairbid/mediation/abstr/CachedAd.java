// Stand-in for the FairBid SDK's CachedAd (com.fyber.fairbid.mediation.abstr.CachedAd): an ad an adapter
// fetched and can show.
package com.fyber.fairbid.mediation.abstr;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.request.MediationRequest;

public interface CachedAd {
    boolean isAvailable();

    AdDisplay show(MediationRequest mediationRequest);
}
