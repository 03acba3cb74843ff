// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): rewarded video from a won bid.
// loadFromBid loads the video the bid token names, answering as MTGRewardVideoHandler's load does
// (onVideoLoadFail("EXCEPTION_RETURN_EMPTY") for an empty token); showFromBid answers as its show.
package com.mintegral.msdk.out;

import android.content.Context;
import android.text.TextUtils;

public class MTGBidRewardVideoHandler {
    private final MTGRewardVideoHandler handler;

    public MTGBidRewardVideoHandler(Context context, String placementId, String unitId) {
        handler = new MTGRewardVideoHandler(context, placementId, unitId);
    }

    public void playVideoMute(int muteMode) {
        handler.playVideoMute(muteMode);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        handler.setRewardVideoListener(listener);
    }

    public void loadFromBid(String token) {
        handler.load(TextUtils.isEmpty(token) ? "EXCEPTION_RETURN_EMPTY" : null);
    }

    public boolean isBidReady() {
        return handler.isReady();
    }

    public void showFromBid(String rewardId) {
        handler.show(rewardId);
    }
}
