// Stand-in for the FairBid SDK's Network (com.fyber.fairbid.mediation.Network): the ad networks the
// adapters stand for, with the canonical name the adapter pool and the exchange know them by.
package com.fyber.fairbid.mediation;

public enum Network {
    FYBERMARKETPLACE("fyber_marketplace", "Fyber Marketplace"),
    APPLOVIN("applovin", "AppLovin"),
    FACEBOOK("facebook", "Facebook"),
    INMOBI("inmobi", "InMobi"),
    MINTEGRAL("mintegral", "Mintegral"),
    TAPJOY("tapjoy", "Tapjoy"),
    UNITYADS("unityads", "Unity Ads"),
    VERIZON("verizon", "Verizon"),
    VUNGLE("vungle", "Vungle");

    private final String canonicalName;
    private final String marketingName;

    Network(String canonicalName, String marketingName) {
        this.canonicalName = canonicalName;
        this.marketingName = marketingName;
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public String getMarketingName() {
        return marketingName;
    }
}
