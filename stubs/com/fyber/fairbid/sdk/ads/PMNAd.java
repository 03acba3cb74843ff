// Stand-in for the FairBid SDK's PMNAd (com.fyber.fairbid.sdk.ads.PMNAd): a programmatic fill of the
// exchange, the network that won it (the pmn entry's "network"), its markup and its price.
package com.fyber.fairbid.sdk.ads;

import org.json.JSONException;
import org.json.JSONObject;

public class PMNAd {
    private final String pmnId;
    private final String markup;
    public final double price;

    public PMNAd(String pmnId, String markup, double price) {
        this.pmnId = pmnId;
        this.markup = markup;
        this.price = price;
    }

    public static PMNAd fromPmnDataResponse(String markup, JSONObject pmn, double price) throws JSONException {
        return new PMNAd(pmn.getString("network"), markup, price);
    }

    public String getPmnId() {
        return pmnId;
    }

    public String getMarkup() {
        return markup;
    }

    @Override
    public String toString() {
        return "PMNAd{" + pmnId + ", price=" + price + "}";
    }
}
