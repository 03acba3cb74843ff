// Stand-in for the Mintegral SDK (com.mintegral.msdk.interstitialvideo.out): interstitial video
// listener.
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onShowFail(String msg);

    void onLoadSuccess(String placementId, String unitId);

    void onAdShow();

    void onVideoAdClicked(String placementId, String unitId);

    void onVideoComplete(String placementId, String unitId);

    void onEndcardShow(String placementId, String unitId);

    void onVideoLoadSuccess(String placementId, String unitId);

    void onVideoLoadFail(String msg);

    void onAdCloseWithIVReward(boolean isComplete, int alertStatus);

    void onAdClose(boolean isCompleteView);
}
