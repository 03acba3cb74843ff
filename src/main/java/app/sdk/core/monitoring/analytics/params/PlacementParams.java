/*
 * Describes the ad request an analytics event concerns. A copy constructor takes a snapshot of it,
 * and a mapper turns the SDK's ad type into a PlacementType carrying a lower-case label.
 */
package app.sdk.core.monitoring.analytics.params;

import com.fyber.fairbid.internal.Constants;

/**
 * The ad request an event is about: its placement, request and mediation session.
 */
public class PlacementParams {
    public final String requestId;
    public final String mediationSessionId;
    public final PlacementType placementType;
    public final int placementId;
    /** When set, null request and session ids are still sent. */
    public boolean includeNullIds;

    public PlacementParams(String requestId, String mediationSessionId, PlacementType placementType, int placementId) {
        this.requestId = requestId;
        this.mediationSessionId = mediationSessionId;
        this.placementType = placementType;
        this.placementId = placementId;
    }

    public PlacementParams(PlacementParams other) {
        this(other.requestId, other.mediationSessionId, other.placementType, other.placementId);
        // The delegated constructor does not take includeNullIds, so it is copied here; without
        // this line a copy would lose the flag.
        this.includeNullIds = other.includeNullIds;
    }

    public enum PlacementType {
        INTERSTITIAL("interstitial"), REWARDED("rewarded"), BANNER("banner"), UNKNOWN("unknown");

        public final String value;

        PlacementType(String value) {
            this.value = value;
        }
    }

    public static final class PlacementTypeMapper {
        public static PlacementType fromAdType(Constants.AdType adType) {
            // An ad type other than these three maps to UNKNOWN instead of throwing, while a null
            // adType throws NullPointerException at the switch.
            switch (adType) {
                case INTERSTITIAL:
                    return PlacementType.INTERSTITIAL;
                case REWARDED:
                    return PlacementType.REWARDED;
                case BANNER:
                    return PlacementType.BANNER;
                default:
                    return PlacementType.UNKNOWN;
            }
        }
    }
}
