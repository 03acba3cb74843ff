// Stand-in for the FairBid SDK's MediateResponseParser (com.fyber.fairbid.sdk.placements.MediateResponseParser):
// the placements of the mediation configuration and the exchange's data. It caches no waterfall
// results (the stand-in runs no waterfall of its own), so there is none to drop or report invalid.
package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;

import java.util.Map;
import java.util.concurrent.ExecutionException;

public class MediateResponseParser {
    private final Map<Integer, Placement> placements;
    private final Map<String, Object> exchangeData;

    public MediateResponseParser(Map<Integer, Placement> placements, Map<String, Object> exchangeData) {
        this.placements = placements;
        this.exchangeData = exchangeData;
    }

    public Map<Integer, Placement> getPlacements() {
        return placements;
    }

    public Map<String, Object> getExchangeData() {
        return exchangeData;
    }

    public void removeCachedPlacement(int placementId, Constants.AdType adType) {
    }

    public void reportInvalidatedFills(Constants.AdType adType, MediationManager.AdLifecycleEventStream stream)
            throws ExecutionException, InterruptedException {
    }
}
