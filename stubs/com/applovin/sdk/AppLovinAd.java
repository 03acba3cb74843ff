// Stand-in for the AppLovin SDK's ad (com.applovin.sdk.AppLovinAd): a loaded ad of a zone.
package com.applovin.sdk;

public class AppLovinAd {
    private final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Null for an ad of the default zone (loaded without a zone id).
     */
    public String getZoneId() {
        return zoneId;
    }
}
