/*
 * Loads and plays a Vungle rewarded-video placement. Failed loads are retried against the shared
 * tryCount budget, and a load is started on resume whenever no ad is cached. The ad plays muted
 * with auto-rotation.
 */
package com.mz.earn.ui.earn.plat.vungle;

import android.util.Log;

import com.mz.earn.PLAT_KEY;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class FragVungleRewardVideo extends BaseVungleFragment {
    private String placementName = PLAT_KEY.VUNGLE_REWARDED_VIDEO;

    @Override
    protected void init() {
        adFormat = AdFormatEnum.REWARDED_VIDEO_CALLBACK;
        super.init();
        //不让点击
        setClickEnable(false);

    }

    @Override
    protected void request() {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placementName, new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    // Restores the full budget so that a later run of failures gets all its
                    // retries.
                    tryCount = 5;
                    Log.i(TAG, "Vungle onAdLoad" + id);
                    sendMessage(mHandler, 1, "OK");
                }

                @Override
                public void onError(String id, VungleException e) {
                    Log.i(TAG, "Vungle onError :" + tryCount + e.getLocalizedMessage());
                    // Worked through: errors take tryCount 5→4→3→2→1, each followed by a retry 10
                    // s later. The fifth error leaves 0 and stops, so one load plus at most four
                    // retries per budget.
                    tryCount--;
                    if (tryCount > 0) {
                        continueRequest();
                    }
                }
            });
        } else {
            // If the SDK is not ready, this reruns the base setup, which either initializes Vungle
            // and calls request from its success callback or calls request at once.
            super.init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a load when nothing is cached, for example after the previous ad was played.
        if (!Vungle.canPlayAd(placementName)) {
            request();
        }
    }

    private void show() {
        if (Vungle.canPlayAd(placementName)) {
            AdConfig adConfig = new AdConfig();
            adConfig.setMuted(true);
            adConfig.setAdOrientation(AdConfig.AUTO_ROTATE);

            Vungle.playAd(placementName, adConfig, getCallBack());
        }
    }

    @Override
    protected void showOffer() {
        show();
    }



}
