// Stand-in for the FairBid SDK's MediationConfig (com.fyber.fairbid.mediation.config.MediationConfig):
// the mediation configuration, its adapters and its placements.
package com.fyber.fairbid.mediation.config;

import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.sdk.placements.MediateResponseParser;

public class MediationConfig {
    private final AdapterPool adapterPool;
    private final MediateResponseParser mediateResponseParser;

    public MediationConfig(AdapterPool adapterPool, MediateResponseParser mediateResponseParser) {
        this.adapterPool = adapterPool;
        this.mediateResponseParser = mediateResponseParser;
    }

    public AdapterPool getAdapterPool() {
        return adapterPool;
    }

    public MediateResponseParser getMediateResponseParser() {
        return mediateResponseParser;
    }
}
