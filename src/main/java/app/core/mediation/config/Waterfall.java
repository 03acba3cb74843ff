/*
 * Waterfall takes its network list from a WaterfallRequestBuilder, which also carries the
 * placement, adapter pool and impressions store for the request. The builder's models field must
 * be set before the Waterfall is built.
 */
package app.core.mediation.config;

import app.mediation.core.storage.db.impressions.ImpressionsStore;

import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.List;

/**
 * The network models a placement's request goes through, in order.
 */
public class Waterfall {
    public final List<NetworkModel> networks;

    public Waterfall(WaterfallRequestBuilder builder) {
        // The list is shared, not copied, so later edits to it show here; a models field still
        // null leaves networks null.
        this.networks = builder.models;
    }

    public static class WaterfallRequestBuilder {
        public final Placement placement;
        public final AdapterPool adapterPool;
        public final ImpressionsStore impressionsStore;
        public List<NetworkModel> models;

        public WaterfallRequestBuilder(Placement placement, AdapterPool adapterPool, ImpressionsStore impressionsStore) {
            this.placement = placement;
            this.adapterPool = adapterPool;
            this.impressionsStore = impressionsStore;
        }
    }
}
