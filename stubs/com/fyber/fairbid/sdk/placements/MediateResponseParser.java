// Stand-in for the FairBid SDK's MediateResponseParser (com.fyber.fairbid.sdk.placements.MediateResponseParser):
// the placements of the mediation configuration, the exchange's data, and the waterfall results
// cached for placements, whose fills may become invalid.
package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

public class MediateResponseParser {
    private final Map<Integer, Placement> placements;
    private final Map<String, Object> exchangeData;
    /** Waterfall results kept for a placement, by ad type and placement id. */
    public final Map<String, SettableFuture<WaterfallAuditResult>> cachedPlacements = new ConcurrentHashMap<>();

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

    public static String cacheKey(Constants.AdType adType, int placementId) {
        return adType + "/" + placementId;
    }

    public void removeCachedPlacement(int placementId, Constants.AdType adType) {
        cachedPlacements.remove(cacheKey(adType, placementId));
    }

    /** Drops the cached results of the ad type that no longer have a fill, and publishes each. */
    public void reportInvalidatedFills(Constants.AdType adType, MediationManager.AdLifecycleEventStream stream)
            throws ExecutionException, InterruptedException {
        for (Iterator<Map.Entry<String, SettableFuture<WaterfallAuditResult>>> it = cachedPlacements.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, SettableFuture<WaterfallAuditResult>> entry = it.next();
            if (entry.getKey().startsWith(adType + "/") && entry.getValue().isDone()) {
                WaterfallAuditResult result = entry.getValue().get();
                if (!result.d()) {
                    it.remove();
                    stream.publisher.sendEvent(result);
                }
            }
        }
    }
}
