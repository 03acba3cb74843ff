// Stand-in for the Mintegral SDK (com.mintegral.msdk.interstitialvideo.out): interstitial video
// from a won bid. loadFromBid loads the video the bid token names, answering as
// MTGInterstitialVideoHandler's load does (onVideoLoadFail("EXCEPTION_RETURN_EMPTY") for an empty
// token); showFromBid answers as its show.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.text.TextUtils;

public class MTGBidInterstitialVideoHandler {
    private final MTGInterstitialVideoHandler handler;

    public MTGBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        handler = new MTGInterstitialVideoHandler(context, placementId, unitId);
    }

    public void playVideoMute(int muteMode) {
        handler.playVideoMute(muteMode);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        handler.setInterstitialVideoListener(listener);
    }

    public void loadFromBid(String token) {
        handler.load(TextUtils.isEmpty(token) ? "EXCEPTION_RETURN_EMPTY" : null);
    }

    public boolean isBidReady() {
        return handler.isReady();
    }

    public void showFromBid() {
        handler.show();
    }
}
