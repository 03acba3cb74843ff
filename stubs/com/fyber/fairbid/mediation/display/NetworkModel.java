// Stand-in for the FairBid SDK's NetworkModel (com.fyber.fairbid.mediation.display.NetworkModel): one
// network instance of a waterfall: canonical name a, network id b, extra data d, ad type g, ad unit
// id h, its kind, instance (placement) id and price. Nothing reads the params or extra data it is given.
package com.fyber.fairbid.mediation.display;

import com.fyber.fairbid.internal.Constants;

import java.util.List;
import java.util.Map;

public class NetworkModel {
    public final String a;
    public final int b;
    public final Map<String, Object> d;
    public final Constants.AdType g;
    public final int h;
    public final a_2 type;
    public final double price;
    private final String placementId;

    public NetworkModel(String canonicalName, int networkId, Constants.AdType adType, a_2 type, int adUnitId, String placementId,
                        List<?> params, Map<String, Object> data, double price, Map<String, Object> extraData) {
        this.a = canonicalName;
        this.b = networkId;
        this.g = adType;
        this.type = type;
        this.h = adUnitId;
        this.placementId = placementId;
        this.d = data;
        this.price = price;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** Whether the instance is bought programmatically. */
    public boolean b() {
        return type == a_2.PROGRAMMATIC_MEDIATION;
    }

    @Override
    public String toString() {
        return "NetworkModel{" + a + ", " + g + ", instance=" + placementId + ", " + type + ", price=" + price + "}";
    }

    public enum a_2 {
        FYBER_MARKET_PLACE, PROGRAMMATIC_MEDIATION
    }
}
