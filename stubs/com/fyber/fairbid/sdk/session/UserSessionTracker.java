// Stand-in for the FairBid SDK's UserSessionTracker (com.fyber.fairbid.sdk.session.UserSessionTracker):
// counts the auctions of the SDK session.
package com.fyber.fairbid.sdk.session;

import java.util.concurrent.atomic.AtomicInteger;

public class UserSessionTracker {
    private final AtomicInteger auctions = new AtomicInteger();

    public void trackAuction() {
        auctions.incrementAndGet();
    }

    public int getAuctionCount() {
        return auctions.get();
    }
}
