package app.ads.events;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

/**
 * The events published on the mediation manager's ad lifecycle stream.
 */
public final class AdLifecycleEvents {
    /**
     * An ad shown for a placement (with the display that follows it), or the reason none could be.
     */
    public static class ShowEvent {
        public final Constants.AdType adType;
        public final int placementId;
        public final DisplayResult displayResult;
        public final WaterfallAuditResult auditResult;
        public final AdDisplay adDisplay;

        /**
         * For an outcome without an audit: auditResult and adDisplay are null, so readers must
         * check before using them.
         */
        public ShowEvent(Constants.AdType adType, int placementId, DisplayResult displayResult) {
            this.adType = adType;
            this.placementId = placementId;
            this.displayResult = displayResult;
            this.auditResult = null;
            this.adDisplay = null;
        }

        /**
         * adType and placementId are read from auditResult.a, so auditResult must not be null;
         * displayResult is null here.
         */
        public ShowEvent(WaterfallAuditResult auditResult, AdDisplay adDisplay) {
            this.adType = auditResult.a.getAdType();
            this.placementId = auditResult.a.getId();
            this.displayResult = null;
            this.auditResult = auditResult;
            this.adDisplay = adDisplay;
        }
    }
}
