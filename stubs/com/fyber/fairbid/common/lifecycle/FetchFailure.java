// Stand-in for the FairBid SDK's FetchFailure (com.fyber.fairbid.common.lifecycle.FetchFailure): why a
// fetch gave no ad (a) and its message (b).
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.RequestFailure;

public class FetchFailure {
    public final RequestFailure a;
    public final String b;

    public FetchFailure(RequestFailure requestFailure, String message) {
        this.a = requestFailure;
        this.b = message;
    }

    @Override
    public String toString() {
        return "FetchFailure{" + a + ": " + b + "}";
    }
}
