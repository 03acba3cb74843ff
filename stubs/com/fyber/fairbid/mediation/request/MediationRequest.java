// Stand-in for the FairBid SDK's MediationRequest (com.fyber.fairbid.mediation.request.MediationRequest):
// one request for an ad of a placement, and the displays that answer it.
package com.fyber.fairbid.mediation.request;

import app.banner.container.BannerLayoutParams;

import com.fyber.fairbid.ads.rewarded.RewardedOptions;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediationRequest {
    private final Constants.AdType adType;
    private final int placementId;
    private final String requestId = UUID.randomUUID().toString();
    private final String mediationSessionId;
    public final List<AdDisplay> displays = new CopyOnWriteArrayList<>();
    private RewardedOptions rewardedOptions;
    private BannerLayoutParams internalBannerOptions;
    private boolean autoRequest;
    private boolean impressionStoreUpdated;
    public DisplayResult displayFailure;

    public MediationRequest(Constants.AdType adType, int placementId) {
        this.adType = adType;
        this.placementId = placementId;
        this.mediationSessionId = Constants.getSdkSessionId();
    }

    /** A new request (its own id) for the same placement and options. */
    public MediationRequest(MediationRequest other) {
        this.adType = other.adType;
        this.placementId = other.placementId;
        this.mediationSessionId = other.mediationSessionId;
        this.rewardedOptions = other.rewardedOptions;
        this.internalBannerOptions = other.internalBannerOptions;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMediationSessionId() {
        return mediationSessionId;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public int getPlacementId() {
        return placementId;
    }

    /** None: nothing sets one. */
    public Integer getBannerRefreshInterval() {
        return null;
    }

    public void setRewardedOptions(RewardedOptions rewardedOptions) {
        this.rewardedOptions = rewardedOptions;
    }

    public void setInternalBannerOptions(BannerLayoutParams internalBannerOptions) {
        this.internalBannerOptions = internalBannerOptions;
    }

    /** A banner's refresh rather than a request of the app: never, as nothing refreshes here. */
    public boolean isRefresh() {
        return false;
    }

    public void setAutoRequest() {
        this.autoRequest = true;
    }

    public boolean isAutoRequest() {
        return autoRequest;
    }

    /** Nothing cancels a request here. */
    public boolean isCancelled() {
        return false;
    }

    public void addDisplay(AdDisplay adDisplay) {
        displays.add(adDisplay);
    }

    /** The request got nothing to show: its displays, and displayFailure, carry why. */
    public void sendDisplayFailed(DisplayResult displayResult) {
        this.displayFailure = displayResult;
        for (AdDisplay display : displays) {
            display.displayEventStream.sendEvent(displayResult);
        }
    }

    public void setImpressionStoreUpdated(boolean impressionStoreUpdated) {
        this.impressionStoreUpdated = impressionStoreUpdated;
    }

    public boolean isImpressionStoreUpdated() {
        return impressionStoreUpdated;
    }

    @Override
    public String toString() {
        return "MediationRequest{" + adType + ", placement=" + placementId + ", id=" + requestId + (autoRequest ? ", auto" : "") + "}";
    }
}
