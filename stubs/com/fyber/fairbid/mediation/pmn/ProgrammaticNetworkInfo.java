// Stand-in for the FairBid SDK's ProgrammaticNetworkInfo
// (com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo): one bidder of an exchange auction, as the
// request names it (network, placement id, token); nothing reads the app id or extra data it is given.
package com.fyber.fairbid.mediation.pmn;

import java.util.Map;

public class ProgrammaticNetworkInfo {
    public final String network;
    public final String placementId;
    public final String token;

    public ProgrammaticNetworkInfo(String network, String appId, String placementId, String token, Map<String, Object> extra) {
        this.network = network;
        this.placementId = placementId;
        this.token = token;
    }
}
