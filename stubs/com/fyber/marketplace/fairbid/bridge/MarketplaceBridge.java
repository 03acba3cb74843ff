// Stand-in for the marketplace SDK's bridge (com.fyber.marketplace.fairbid.bridge.MarketplaceBridge), the
// ad service behind the marketplace adapter, which cannot be had: no network. Its auction parameters
// name the app and the placement; it loads an ad from the markup in the exchange's reply (the reply
// body's ad.markup, a JSON creative: "format" banner|interstitial|rewarded, "placement_id", "text",
// "width" and "height" in dp for a banner, "click" the click-through URL, "reward" for a rewarded ad),
// and the loaded ads show and report what that markup says. Loads answer on the caller's thread.
package com.fyber.marketplace.fairbid.bridge;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.function.Consumer;

public class MarketplaceBridge {
    private static volatile String version;
    private final Context context;
    private final String appId;

    private MarketplaceBridge(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static MarketplaceBridge initialize(Context context, String appId, String version, boolean debug) {
        MarketplaceBridge.version = version;
        return new MarketplaceBridge(context, appId);
    }

    /** The version the bridge was initialized with, null before. */
    public static String getVersion() {
        return version;
    }

    public MarketplaceAuctionParameters getAuctionParameters(String placementId) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("app_id", appId);
            entry.put("placement_id", placementId);
            entry.put("sdk_version", version);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new MarketplaceAuctionParameters(entry);
    }

    public void loadInterstitialAd(String placementId, JSONObject reply, Map<String, String> metadata, MarketplaceInterstitialListener listener) {
        JSONObject creative = creative(placementId, reply, "interstitial", listener::onAdLoadFailed);
        if (creative != null) {
            listener.onAdLoaded(new MarketplaceInterstitialAd(context, creative));
        }
    }

    public void loadRewardedAd(String placementId, JSONObject reply, Map<String, String> metadata, MarketplaceRewardedListener listener) {
        JSONObject creative = creative(placementId, reply, "rewarded", listener::onAdLoadFailed);
        if (creative != null) {
            listener.onAdLoaded(new MarketplaceRewardedAd(context, creative));
        }
    }

    public void loadBannerAd(String placementId, JSONObject reply, Map<String, String> metadata, MarketplaceBannerListener listener) {
        JSONObject creative = creative(placementId, reply, "banner", listener::onAdLoadFailed);
        if (creative != null) {
            listener.onAdLoaded(new MarketplaceBannerAd(context, creative));
        }
    }

    /** The creative in the reply's markup, or null after answering the load error. */
    private JSONObject creative(String placementId, JSONObject reply, String format, Consumer<MarketplaceAdLoadError> failed) {
        MarketplaceAdLoadError error;
        if (context == null || TextUtils.isEmpty(appId)) {
            error = MarketplaceAdLoadError.FMP_NOT_READY_TO_LOAD_ADS;
        } else {
            try {
                JSONObject creative = new JSONObject(reply.getJSONObject("ad").getString("markup"));
                boolean sized = creative.optInt("width") > 0 && creative.optInt("height") > 0;
                if (TextUtils.isEmpty(creative.optString("text")) || "banner".equals(format) && !sized) {
                    error = MarketplaceAdLoadError.FAILED_TO_PARSE_AD_CONTENT;
                } else if (!format.equals(creative.optString("format"))) {
                    error = MarketplaceAdLoadError.UNSUPPORTED_AD_TYPE;
                } else if (!creative.optString("placement_id").equals(placementId)) {
                    error = MarketplaceAdLoadError.FAILED_TO_LOAD_AD;
                } else {
                    return creative;
                }
            } catch (JSONException e) {
                error = MarketplaceAdLoadError.FAILED_TO_PARSE_AD_CONTENT;
            }
        }
        failed.accept(error);
        return null;
    }
}
