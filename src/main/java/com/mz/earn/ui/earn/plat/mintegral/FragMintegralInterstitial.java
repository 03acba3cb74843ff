/*
 * Loads and shows a Mintegral interstitial. init sets the IDs, starts the SDK, builds
 * MTGInterstitialHandler from a placement/unit map with a listener, then preloads. A load success
 * sends message 1 with "OK" to mHandler, and showOffer later displays the ad. Each successful show
 * is reported through AdMgr with a fresh random adId, and onDestroy detaches the listener.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.util.Log;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.HashMap;
import java.util.UUID;

public class FragMintegralInterstitial extends BaseMintegral {

    private MTGInterstitialHandler mInterstitialHandler;

    @Override
    protected void init() {
        adPlat = AdPlatEnum.MINTEGRAL;
        adFormat = AdFormatEnum.INTERSTITIAL;
        PLANCEMENT_ID = "229544";
        UNIT_ID = "323953";
        super.init();
        // The handler must exist before preload is called, and its listener is attached inside
        // this method first so the preload result reaches it.
        initInterstitialHandler();
        mInterstitialHandler.preload();
    }

    @Override
    protected void showOffer() {
        // Null only before init has run, in which case showOffer does nothing.
        if (mInterstitialHandler != null) {
            mInterstitialHandler.show();
        }
    }

    /**
     * 初始化插屏
     */
    private void initInterstitialHandler() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(MIntegralConstans.PLACEMENT_ID, PLANCEMENT_ID);
        map.put("unit_id", UNIT_ID);
        mInterstitialHandler = new MTGInterstitialHandler(mContext, map);
        mInterstitialHandler.setInterstitialListener(new InterstitialListener() {

            @Override
            public void onInterstitialShowSuccess() {
                Log.e("Mintegral", "onInterstitialShowSuccess");

                AdMgr mgr = new AdMgr(mContext);
                // A new UUID for each show gives every reported impression its own adId, so
                // createParams includes the adId key.
                mgr.operation(createParams(AdOperationEnum.SHOW.getCode(),
                        UUID.randomUUID().toString()));

            }

            @Override
            public void onInterstitialShowFail(String msg) {
                // Show and load failures are only logged; nothing retries or notifies mHandler.
                Log.e("Mintegral", "onInterstitialShowFail errorMsg:" + msg);

            }

            @Override
            public void onInterstitialLoadSuccess() {
                Log.e("Mintegral", "onInterstitialLoadSuccess");
                sendMessage(mHandler, 1, "OK");

            }

            @Override
            public void onInterstitialLoadFail(String msg) {
                Log.e("Mintegral", "onInterstitialLoadFail errorMsg:" + msg);

            }

            @Override
            public void onInterstitialClosed() {
                Log.e("Mintegral", "onInterstitialClosed");

            }

            @Override
            public void onInterstitialAdClick() {
                Log.e("Mintegral", "onInterstitialAdClick");

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (mInterstitialHandler != null) {
                // Clearing the listener drops the handler's reference to the anonymous listener,
                // which holds this fragment; any exception here is only printed.
                mInterstitialHandler.setInterstitialListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
