// Stand-in for the Fyber FairBid SDK's impression data (com.fyber.fairbid.ads.ImpressionData):
// the getters the callers read. The stand-in has no auction, so it reports no revenue.
package com.fyber.fairbid.ads;

import java.util.UUID;

public class ImpressionData {
    public enum PriceAccuracy {
        PROGRAMMATIC,
        PREDICTED
    }

    private final String placementId;
    private final String impressionId = UUID.randomUUID().toString();

    public ImpressionData(String placementId) {
        this.placementId = placementId;
    }

    public String getCampaignId() {
        return "stand-in-" + placementId;
    }

    public String getAdvertiserDomain() {
        return "";
    }

    public String getCreativeId() {
        return "stand-in-" + placementId;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getImpressionId() {
        return impressionId;
    }

    public double getNetPayout() {
        return 0.0;
    }

    public PriceAccuracy getPriceAccuracy() {
        return PriceAccuracy.PREDICTED;
    }
}
