package app.auction;

import app.mediation.result.TrackingUrls;

import org.json.JSONObject;

/**
 * The exchange's reply to an auction request, as read from its headers and body. Which fields are
 * set depends on the auction type the X-IA-Ad-Type header names.
 */
public class AdResponse {
    public final AuctionType type;
    public final String impressionId;
    public final TrackingUrls trackingUrls;
    public final double pricingValue;
    public final boolean hasAd;
    public final JSONObject auction;
    public final JSONObject pmn;
    public final TrackingUrls fallbackTrackingUrls;
    public final String markup;
    public final String advertiserDomain;
    public final String creativeId;
    public final String campaignId;
    public final String demandSource;

    /** A reply of an unknown type. */
    public AdResponse() {
        // An unknown reply has no ad and a price of 0.0. Its tracking URLs are TrackingUrls.EMPTY,
        // not null.
        this(null, TrackingUrls.EMPTY, null, null, null, null, null, 0.0d, false, null, AuctionType.UNKNOWN, null, null);
    }

    /** A local (TMN) fill: the exchange sends only tracking URLs and a price. */
    public AdResponse(String sessionId, TrackingUrls trackingUrls, double pricing, AuctionType type) {
        // A TMN fill never has an ad of its own: hasAd is always false, and auction, markup and
        // fallback URLs stay null.
        this(sessionId, trackingUrls, null, null, null, null, null, pricing, false, null, type, null, null);
    }

    /** A marketplace (FMP) fill. */
    public AdResponse(String sessionId, TrackingUrls trackingUrls, String advertiserDomain, String creativeId, String campaignId, String adNetwork, double pricing, boolean hasAd, JSONObject auction, AuctionType type, TrackingUrls fallbackTrackingUrls, String markup) {
        // The adNetwork argument is stored as demandSource; pmn stays null.
        this(sessionId, trackingUrls, null, advertiserDomain, creativeId, campaignId, adNetwork, pricing, hasAd, auction, type, fallbackTrackingUrls, markup);
    }

    /** A programmatic (PMN) fill. */
    public AdResponse(String sessionId, TrackingUrls trackingUrls, JSONObject pmn, double pricing, boolean hasAd, JSONObject auction, AuctionType type, TrackingUrls fallbackTrackingUrls, String markup) {
        // The advertiser, creative, campaign and demand source fields stay null for this type.
        this(sessionId, trackingUrls, pmn, null, null, null, null, pricing, hasAd, auction, type, fallbackTrackingUrls, markup);
    }

    private AdResponse(String sessionId, TrackingUrls trackingUrls, JSONObject pmn, String advertiserDomain, String creativeId, String campaignId, String demandSource, double pricing, boolean hasAd, JSONObject auction, AuctionType type, TrackingUrls fallbackTrackingUrls, String markup) {
        // The session id is kept as the impression id.
        this.impressionId = sessionId;
        this.trackingUrls = trackingUrls;
        this.pmn = pmn;
        this.advertiserDomain = advertiserDomain;
        this.creativeId = creativeId;
        this.campaignId = campaignId;
        this.demandSource = demandSource;
        this.pricingValue = pricing;
        this.hasAd = hasAd;
        this.auction = auction;
        this.type = type;
        this.fallbackTrackingUrls = fallbackTrackingUrls;
        this.markup = markup;
    }

    /** The validation and analytics in AuctionAgent are keyed on these ordinals: keep the order. */
    public enum AuctionType {
        PMN, TMN, FMP, UNKNOWN
    }

    public interface ValidationResult {
        boolean isValid();

        String getErrorMessage();
    }

    public static class ValidationError implements ValidationResult {
        public final String message;

        public ValidationError(String message) {
            this.message = message;
        }

        public boolean isValid() {
            return false;
        }

        public String getErrorMessage() {
            return message;
        }
    }

    public static class ValidationOk implements ValidationResult {
        public boolean isValid() {
            return true;
        }

        public String getErrorMessage() {
            // A successful result has no message, so callers must check isValid before reading it.
            return null;
        }
    }
}
