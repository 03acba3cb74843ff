/*
 * Loads and shows a Mintegral interactive ad, started with load() rather than preload(). init sets
 * the IDs, starts the SDK, then creates MTGInteractiveHandler from a unit/placement map with a
 * listener and loads. Load success sends message 1 with "OK" to mHandler, and showOffer displays
 * the ad. Each successful show is reported to AdMgr with a random adId, and onDestroy detaches the
 * listener.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.util.Log;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.interactiveads.out.InteractiveAdsListener;
import com.mintegral.msdk.interactiveads.out.MTGInteractiveHandler;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.HashMap;
import java.util.UUID;

public class FragMintegralInterstitialAds extends BaseMintegral {

    private MTGInteractiveHandler mInterstitialHandler;

    @Override
    protected void init() {
        adPlat = AdPlatEnum.MINTEGRAL;
        // Reported as INTERSTITIAL, so createParams gives these interactive ads the same adFormat
        // title as the plain interstitial.
        adFormat = AdFormatEnum.INTERSTITIAL;
        PLANCEMENT_ID = "138790";
        UNIT_ID = "146878";
        super.init();
        initInterstitialAdsHandler();
        // The handler is created and its listener attached before load, so the load result is
        // delivered to the listener.
        mInterstitialHandler.load();
    }

    @Override
    protected void showOffer() {
        if (mInterstitialHandler != null) {
            mInterstitialHandler.show();
        }
    }

    /**
     * 初始化互动插屏
     */
    private void initInterstitialAdsHandler() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("unit_id", UNIT_ID);
        map.put(MIntegralConstans.PLACEMENT_ID, PLANCEMENT_ID);
        mInterstitialHandler = new MTGInteractiveHandler(mContext, map);
        mInterstitialHandler.setInteractiveAdsListener(new InteractiveAdsListener() {

            @Override
            public void onInteractivelLoadSuccess(int type) {
                Log.e("Mintegral", "onInteractivelLoadSuccess");
                sendMessage(mHandler, 1, "OK");
            }

            @Override
            public void onInteractiveLoadFail(String msg) {
                Log.e("Mintegral", "onInteractiveLoadFail");
            }

            @Override
            public void onInteractiveShowSuccess() {
                Log.e("Mintegral", "onInteractiveShowSuccess");
                AdMgr mgr = new AdMgr(mContext);
                // Each show gets its own random adId, so the reporting map always includes the
                // adId key.
                mgr.operation(createParams(AdOperationEnum.SHOW.getCode(),
                        UUID.randomUUID().toString()));
            }

            @Override
            public void onInteractiveShowFail(String msg) {
                Log.e("Mintegral", "onInteractiveShowFail " + msg);
            }

            @Override
            public void onInteractiveClosed() {
                Log.e("Mintegral", "onInteractiveClosed");
            }

            @Override
            public void onInteractiveAdClick() {
                Log.e("Mintegral", "onInteractiveAdClick");
            }

            // Left empty; only onInteractivelLoadSuccess signals readiness to mHandler.
            @Override
            public void onInterActiveMaterialLoadSuccess() {
            }

            @Override
            public void onInteractivePlayingComplete(boolean isComplete) {
                // Completion is only logged; nothing is reported to AdMgr for it.
                Log.e("Mintegral",
                        "onInteractivePlayingComplete isComplete = " + isComplete);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mInterstitialHandler != null) {
                // Detaching the listener drops the handler's reference to the anonymous listener,
                // which holds this fragment; any exception is only printed.
                mInterstitialHandler.setInteractiveAdsListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
