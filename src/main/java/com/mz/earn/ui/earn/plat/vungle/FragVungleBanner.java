/*
 * Loads and shows a Vungle banner placement. init marks the format as BANNER and defers to the
 * base SDK setup, request loads the banner once the SDK is initialized, and showOffer inserts the
 * cached banner into the fragment's root view.
 */
package com.mz.earn.ui.earn.plat.vungle;

import android.util.Log;
import android.view.ViewGroup;

import com.mz.earn.PLAT_KEY;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class FragVungleBanner extends BaseVungleFragment {
    private String placementName = PLAT_KEY.VUNGLE_BANNER;

    @Override
    protected void init() {
        // Set before super.init, since that call can reach request right away.
        adFormat = AdFormatEnum.BANNER;
        super.init();
    }

    @Override
    protected void request() {
        // When the SDK is not yet initialized this does nothing; the base init callback calls
        // request again once init succeeds.
        if (Vungle.isInitialized()) {
            Banners.loadBanner(placementName, AdConfig.AdSize.BANNER, new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    Log.i(TAG, "Vungle onAdLoad" + id);
                    sendMessage(mHandler, 1, "OK");
                }

                @Override
                public void onError(String id, VungleException e) {
                    // Load failures only log; unlike the rewarded-video fragment, nothing retries
                    // here.
                    Log.i(TAG, "Vungle onAdLoad" + id + e.getMessage());
                }
            });
        }
    }

    @Override
    protected void showOffer() {
        // getBanner is called only when a banner is cached for this size; otherwise showOffer does
        // nothing. The banner it returns goes into the root layout.
        if (Banners.canPlayAd(placementName, AdConfig.AdSize.BANNER)) {
            ((ViewGroup) view).addView(Banners.getBanner(placementName, AdConfig.AdSize.BANNER, super.getCallBack()));
        }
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
