/*
 * Runs the FairBid rewarded-video placement named in PLAT_KEY and reports impressions and clicks
 * to AdMgr with revenue detail. init starts the SDK through the base class, registers the listener
 * and enables clicking only if an ad is already cached. Otherwise onResume requests one, and
 * onAvailable then signals the handler with code 1. onShow records the impression id and sends a
 * SHOW operation carrying currency, price accuracy and net payout. A later onClick reuses that id,
 * so the click and the impression share a key.
 */
package com.mz.earn.ui.earn.plat.fyber;

import android.text.TextUtils;
import android.util.Log;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.mz.earn.PLAT_KEY;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;

import java.util.Map;
import java.util.UUID;

public class FragFyberRewardedVideo extends FyberBidBaseFragment {
    private String placementId = PLAT_KEY.FYBER_PLANCEMENT_ID_REWARDEDVIDEO;
    private int tryCount = 5;

    @Override
    protected void init() {
        super.init();
        adFormat = AdFormatEnum.REWARDED_VIDEO_CALLBACK;

        setThisListener();

        // Clicking is enabled at once only when an ad is already cached. Otherwise it stays
        // disabled here, and nothing in this class enables it later.
        setClickEnable(Rewarded.isAvailable(placementId));
    }

    @Override
    protected void showOffer() {
        if(Rewarded.isAvailable(placementId)) {
            Rewarded.show(placementId, mContext);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!Rewarded.isAvailable(placementId)) {
            Rewarded.request(placementId);
        }
    }

    private void setThisListener(){
        Rewarded.setRewardedListener(new RewardedListener() {
            // Impression id of the last shown ad, shared by onShow and onClick. It is never
            // cleared between ads, so a later click is tagged with the most recent impression.
            String uuid;
            @Override
            public void onShow(String placementId, ImpressionData impressionData) {
                uuid = impressionData.getImpressionId();
                Log.d(" Fyber", "onShow " + impressionData.getCampaignId());
                Log.d(" Fyber", "onShow " + impressionData.getAdvertiserDomain());
                Log.d(" Fyber", "onShow " + impressionData.getCreativeId());
                Log.d(" Fyber", "onShow " + impressionData.getCurrency());
                Log.d(" Fyber", "onShow " + impressionData.getImpressionId());
                Map aparams = createParams(AdOperationEnum.SHOW.getCode(), impressionData.getImpressionId(), null);
                if(!TextUtils.isEmpty(impressionData.getCurrency())) {
                    aparams.put("rmCurrency", impressionData.getCurrency());
                }
                if(impressionData.getPriceAccuracy() != null) {
                    ImpressionData.PriceAccuracy priceAccuracy = impressionData.getPriceAccuracy();
                    // Maps accuracy to a string code: PROGRAMMATIC gives "1", PREDICTED gives "2",
                    // and any other value gives "3". For example, a PREDICTED impression sends
                    // rmAccuracy=2.
                    aparams.put("rmAccuracy", "" +
                            (priceAccuracy== ImpressionData.PriceAccuracy.PROGRAMMATIC ? 1 :
                            (priceAccuracy==ImpressionData.PriceAccuracy.PREDICTED ? 2 : 3)));
                }
                // The payout is sent on every impression as its string form, even when currency
                // and accuracy are left out.
                aparams.put("rmAmount", ""+impressionData.getNetPayout());
                new AdMgr(mContext).operation(aparams);
            }

            @Override
            public void onClick(String placementId) {
                Log.d(" Fyber", "onShow " + placementId+":"+uuid);
                // Falls back to a random UUID only when no impression has been shown yet. The
                // fallback is stored, so later clicks without a show reuse it.
                uuid = uuid==null ? UUID.randomUUID().toString() : uuid;
                // Reported as CLICK, unlike the banner fragment, which reports its clicks as SHOW.
                new AdMgr(mContext).operation(createParams(AdOperationEnum.CLICK.getCode(), uuid, null));
                Log.d(" Fyber", "onClick " + placementId);
            }

            @Override
            public void onHide(String placementId) {
                Log.d(" Fyber", "onHide " + placementId);
            }

            @Override
            public void onShowFailure(String placementId, ImpressionData impressionData) {
                Log.d(" Fyber", "onShowFailure " + impressionData.getCampaignId());
                Log.d(" Fyber", "onShowFailure " + impressionData.getAdvertiserDomain());
                Log.d(" Fyber", "onShowFailure " + impressionData.getCreativeId());
                Log.d(" Fyber", "onShowFailure " + impressionData.getCurrency());
                Log.d(" Fyber", "onShowFailure " + impressionData.getImpressionId());
            }

            @Override
            public void onAvailable(String placementId) {
                Log.d(" Fyber", "onAvailable " + placementId);
                sendMessage(mHandler, 1, "OK");
            }

            @Override
            public void onUnavailable(String placementId) {
                Log.d(" Fyber", "onUnavailable " + placementId);
            }

            @Override
            public void onCompletion(String placementId, boolean completed) {
                // Only logs; the completion flag is not passed to AdMgr.
                Log.d(" Fyber", "onCompletion " + placementId);
            }

            @Override
            public void onRequestStart(String placementId) {
                Log.d(" Fyber", "onRequestStart " + placementId);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
