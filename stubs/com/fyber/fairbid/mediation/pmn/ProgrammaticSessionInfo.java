// Stand-in for the FairBid SDK's ProgrammaticSessionInfo
// (com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo): a bidder's app id (a) and its token (b).
package com.fyber.fairbid.mediation.pmn;

public class ProgrammaticSessionInfo {
    public final String a;
    public final String b;

    public ProgrammaticSessionInfo(String appId, String token) {
        this.a = appId;
        this.b = token;
    }
}
