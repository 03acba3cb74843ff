// Stand-in for the FairBid SDK's WaterfallAuditResult (com.fyber.fairbid.sdk.placements.WaterfallAuditResult):
// the outcome of a placement's waterfall for a request: placement a, request b, the winning network's
// result e (null without one) and the request time h.
package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;

public class WaterfallAuditResult {
    public final Placement a;
    public final MediationRequest b;
    public NetworkResult e;
    public long h;

    public WaterfallAuditResult(Placement placement, MediationRequest request) {
        this.a = placement;
        this.b = request;
    }

    /** The network instance the result came from, or null. */
    public NetworkModel b() {
        return e != null ? e.getNetworkModel() : null;
    }

    /** Whether the waterfall has a fill. */
    public boolean d() {
        return e != null && e.getFetchResult().isSuccess();
    }

    @Override
    public String toString() {
        return "WaterfallAuditResult{" + a + ", " + b + ", winner=" + e + "}";
    }
}
