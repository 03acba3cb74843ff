/*
 * Drives a FairBid interstitial for one fixed placement. init starts the SDK through the base
 * class, registers the interstitial listener and leaves clicking disabled. Each onResume requests
 * an ad if none is cached, and showOffer shows one only when it is available. onAvailable signals
 * the fragment handler with code 1 and "OK". onShow reports a SHOW operation to AdMgr, and the
 * remaining callbacks only log.
 */
package com.mz.earn.ui.earn.plat.fyber;

import android.util.Log;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;

import java.util.UUID;

public class FragFyberInterstitial extends FyberBidBaseFragment {
    private String placementId = "241740";
    private int tryCount = 5;

    @Override
    protected void init() {
        super.init();
        adFormat = AdFormatEnum.INTERSTITIAL;

        setThisListener();

        setClickEnable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The availability check keeps a second request from being issued while an ad is already
        // loaded. Because the check runs on every return to the foreground, an ad used up by show
        // is requested again on the next resume.
        if(!Interstitial.isAvailable(placementId)) {
            Interstitial.request(placementId);
        }
    }

    @Override
    protected void showOffer() {
        // If no ad is loaded, nothing happens and the caller gets no feedback.
        if(Interstitial.isAvailable(placementId)) {
            Interstitial.show(placementId, mContext);
        }
    }

    private void setThisListener(){
        Interstitial.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onShow(String placementId, ImpressionData impressionData) {
                Log.d(" Fyber", "onShow " + impressionData.getCampaignId());
                Log.d(" Fyber", "onShow " + impressionData.getAdvertiserDomain());
                Log.d(" Fyber", "onShow " + impressionData.getCreativeId());
                Log.d(" Fyber", "onShow " + impressionData.getCurrency());
                Log.d(" Fyber", "onShow " + impressionData.getImpressionId());
                // The impression, not the click, produces the AdMgr report here. Each impression
                // gets a new random UUID, so separate impressions never share an id.
                new AdMgr(mContext).operation(createParams(AdOperationEnum.SHOW.getCode(), UUID.randomUUID().toString(), null));
            }

            @Override
            public void onClick(String placementId) {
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
                // Code 1 with "OK" is the same readiness signal the other Fyber fragments send
                // when their ad becomes available.
                sendMessage(mHandler, 1, "OK");
            }

            @Override
            public void onUnavailable(String placementId) {
                Log.d(" Fyber", "onUnavailable " + placementId);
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
