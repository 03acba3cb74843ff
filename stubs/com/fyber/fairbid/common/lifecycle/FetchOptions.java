// Stand-in for the FairBid SDK's FetchOptions (com.fyber.fairbid.common.lifecycle.FetchOptions): what an
// adapter fetch is for, built from a_2: placement b, network instance id e, PMN ad f, discard the
// cached ad g, marketplace exchange reply h.
package com.fyber.fairbid.common.lifecycle;

import app.core.exchange.ExchangeResponse;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.sdk.placements.Placement;

public class FetchOptions {
    private final String networkName;
    private final Constants.AdType adType;
    private final Placement placement;
    private final String networkInstanceId;
    private final PMNAd pmnAd;
    private final boolean discardCache;
    private final ExchangeResponse exchangeResponse;

    public FetchOptions(a_2 builder) {
        this.networkName = builder.networkName;
        this.adType = builder.adType;
        this.placement = builder.b;
        this.networkInstanceId = builder.e;
        this.pmnAd = builder.f;
        this.discardCache = builder.g;
        this.exchangeResponse = builder.h;
    }

    public static a_2 builder(String networkName, Constants.AdType adType) {
        return new a_2(networkName, adType);
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public String getNetworkInstanceId() {
        return networkInstanceId;
    }

    public boolean shouldDiscardCache() {
        return discardCache;
    }

    public PMNAd getPMNAd() {
        return pmnAd;
    }

    public ExchangeResponse getVampAuctionResponse() {
        return exchangeResponse;
    }

    public Placement getPlacement() {
        return placement;
    }

    @Override
    public String toString() {
        return "FetchOptions{network=" + networkName + ", adType=" + adType + ", instance=" + networkInstanceId
                + ", pmn=" + (pmnAd != null) + ", discardCache=" + discardCache + "}";
    }

    public static class a_2 {
        public final String networkName;
        public final Constants.AdType adType;
        public Placement b;
        public String e;
        public PMNAd f;
        public boolean g;
        public ExchangeResponse h;

        public a_2(String networkName, Constants.AdType adType) {
            this.networkName = networkName;
            this.adType = adType;
        }
    }
}
