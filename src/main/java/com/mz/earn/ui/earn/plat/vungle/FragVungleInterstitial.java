/*
 * Loads a Vungle interstitial placement through the base SDK setup and plays it full screen from
 * showOffer with auto-rotation, calling showContainer(false) once setup has started.
 */
package com.mz.earn.ui.earn.plat.vungle;

import android.util.Log;

import com.mz.earn.PLAT_KEY;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class FragVungleInterstitial extends BaseVungleFragment {
    private String placementName = PLAT_KEY.VUNGLE_INTERSTITIAL;

    @Override
    protected void init() {
        adFormat = AdFormatEnum.INTERSTITIAL;
        super.init();
        showContainer(false);
    }

    @Override
    protected void request() {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placementName, new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    Log.i(TAG, "Vungle onAdLoad" + id);
                    // Message 1 with "OK" on mHandler is the same load-complete signal that the
                    // banner and rewarded-video fragments send.
                    sendMessage(mHandler, 1, "OK");
                }

                @Override
                public void onError(String id, VungleException e) {
                    // Errors only log and no retry is scheduled.
                    Log.i(TAG, "Vungle onError" + id + e.getMessage());
                }
            });
        }
    }

    private void show() {
        // Playing is skipped silently when no ad is cached, for example when showOffer runs before
        // onAdLoad.
        if (Vungle.canPlayAd(placementName)) {
            AdConfig adConfig = new AdConfig();
            adConfig.setAdOrientation(AdConfig.AUTO_ROTATE);

            // The base callback reports SHOW to AdMgr when the ad starts.
            Vungle.playAd(placementName, adConfig, getCallBack());
        }
    }

    @Override
    protected void showOffer() {
        show();
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

    }



}
