// Stand-in for the FairBid SDK's DefaultUserAgentProvider
// (com.fyber.fairbid.http.requests.DefaultUserAgentProvider): the User-Agent of the SDK's requests,
// naming the device and the marketplace bridge's version.
package com.fyber.fairbid.http.requests;

import android.os.Build;

import com.fyber.marketplace.fairbid.bridge.MarketplaceBridge;

public class DefaultUserAgentProvider {
    public final MarketplaceBridge bridge;

    public DefaultUserAgentProvider(MarketplaceBridge bridge) {
        this.bridge = bridge;
    }

    public String getUserAgent() {
        return "FairBid (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") Marketplace/" + MarketplaceBridge.getVersion();
    }
}
