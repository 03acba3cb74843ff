/*
 * Runs a FairBid rewarded placement whose availability is signalled to the fragment handler and
 * whose impressions are reported to AdMgr. init registers the listener before the first
 * Rewarded.request, so onAvailable cannot arrive unheard. showOffer displays only an ad that is
 * already available. onShow sends a SHOW operation with a random UUID, and onHide keeps the next
 * ad loading.
 */
package com.mz.earn.ui.earn.plat.fyber;

import android.util.Log;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;

import java.util.UUID;

/**
 * Rewarded placement whose ad is requested during init and again after each one is shown.
 */
public class FragFyberMedium extends FyberBidBaseFragment {
    private String placementId = "241742";

    @Override
    protected void init() {
        super.init();
        // Uses REWARDED_VIDEO, unlike the REWARDED_VIDEO_CALLBACK format of the rewarded fragment
        // that reports revenue detail.
        adFormat = AdFormatEnum.REWARDED_VIDEO;

        setThisListener();

        Rewarded.request(placementId);
    }

    @Override
    protected void showOffer() {
        if(Rewarded.isAvailable(placementId)) {
            Rewarded.show(placementId, mContext);
        }
    }

    private void setThisListener(){
        Rewarded.setRewardedListener(new RewardedListener() {
            @Override
            public void onShow(String placementId, ImpressionData impressionData) {
                new AdMgr(mContext).operation(createParams(AdOperationEnum.SHOW.getCode(), UUID.randomUUID().toString(), null));
            }

            @Override
            public void onClick(String placementId) {

            }

            @Override
            public void onHide(String placementId) {
                // This placementId is the callback parameter, which shadows the field. The request
                // therefore reloads whichever placement has just closed.
                Rewarded.request(placementId);
            }

            @Override
            public void onShowFailure(String placementId, ImpressionData impressionData) {

            }

            @Override
            public void onAvailable(String placementId) {
                Log.d(" Fyber", "onAvailable");
                sendMessage(mHandler, 1, "OK");
            }

            @Override
            public void onUnavailable(String placementId) {

            }

            @Override
            public void onRequestStart(String placementId) {

            }

            // The reward flag is ignored; this fragment reports nothing to AdMgr on completion.
            @Override
            public void onCompletion(String placementId, boolean userRewarded) {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
