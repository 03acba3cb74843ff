// Stand-in for the FairBid SDK's AdapterConfiguration
// (com.fyber.fairbid.mediation.adapter.AdapterConfiguration): an adapter's settings (credentials by
// key), its instance ids by ad type, and which of them are bought programmatically.
package com.fyber.fairbid.mediation.adapter;

import app.network.names.AdNetworkNames;

import java.util.Collection;
import java.util.Map;

public class AdapterConfiguration {
    private final Map<String, String> values;
    private final AdNetworkNames placementIds;
    private final Collection<String> programmaticPlacementIds;

    public AdapterConfiguration(Map<String, String> values, AdNetworkNames placementIds, Collection<String> programmaticPlacementIds) {
        this.values = values;
        this.placementIds = placementIds;
        this.programmaticPlacementIds = programmaticPlacementIds;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public AdNetworkNames getPlacementIds() {
        return placementIds;
    }

    public boolean isProgrammatic(String placementId) {
        return programmaticPlacementIds.contains(placementId);
    }
}
