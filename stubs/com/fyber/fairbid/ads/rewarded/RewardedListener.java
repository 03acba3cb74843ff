// Stand-in for the Fyber FairBid SDK's rewarded listener
// (com.fyber.fairbid.ads.rewarded.RewardedListener).
package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.ImpressionData;

public interface RewardedListener {
    void onShow(String placementId, ImpressionData impressionData);

    void onClick(String placementId);

    void onHide(String placementId);

    void onShowFailure(String placementId, ImpressionData impressionData);

    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onRequestStart(String placementId);

    void onCompletion(String placementId, boolean userRewarded);
}
