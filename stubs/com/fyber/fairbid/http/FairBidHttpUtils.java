// Stand-in for the FairBid SDK's FairBidHttpUtils (com.fyber.fairbid.http.FairBidHttpUtils): whether the
// app's network security config lets plain HTTP through.
package com.fyber.fairbid.http;

import android.security.NetworkSecurityPolicy;

public final class FairBidHttpUtils {
    private FairBidHttpUtils() {
    }

    public static boolean isCleartextPermitted() {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
    }

    public static boolean isCleartextPermitted(String host) {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(host);
    }
}
