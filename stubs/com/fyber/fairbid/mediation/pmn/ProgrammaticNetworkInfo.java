// Stand-in for the FairBid SDK's ProgrammaticNetworkInfo
// (com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo): one bidder of an exchange auction.
package com.fyber.fairbid.mediation.pmn;

import java.util.Map;

public class ProgrammaticNetworkInfo {
    public final String network;
    public final String appId;
    public final String placementId;
    public final String token;
    public final Map<String, Object> extra;

    public ProgrammaticNetworkInfo(String network, String appId, String placementId, String token, Map<String, Object> extra) {
        this.network = network;
        this.appId = appId;
        this.placementId = placementId;
        this.token = token;
        this.extra = extra;
    }
}
