/*
 * Loads an Amazon full-screen interstitial as soon as the fragment initialises and shows it on
 * demand. initItem sets the app key, creates the InterstitialAd, sets its listener and starts the
 * first load; each successful load is reported with sendMessage code 1 and "OK". When the user
 * dismisses a shown ad, the listener requests the next one through loadAd, so a later showOffer
 * has a new ad to ask for.
 */
package com.mz.earn.ui.earn.plat.amazon;

import android.util.Log;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class FragAmazonInterstitial extends AdBaseFragment {

    private final String APP_ID = "YOUR_AMAZON_APP_KEY";
    private final String TAG = "Amazon";

    private InterstitialAd interstitialAd;
    private LinearLayout adContainer;

    @Override
    protected void init() {
        this.adPlat = AdPlatEnum.AMAZON;
        this.adFormat = AdFormatEnum.INTERSTITIAL;
        // The root view is cast to LinearLayout; any other layout type throws ClassCastException
        // here.
        this.adContainer = (LinearLayout) view;
        initItem();
    }

    private void initItem() {
        AdRegistration.setAppKey(APP_ID);
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setListener(new DefaultAdListener() {

            @Override
            public void onAdLoaded(final Ad interstitialAd, final AdProperties adProperties) {

                sendMessage(mHandler, 1, "OK");
            }

            @Override
            public void onAdDismissed(final Ad ad) {
                loadAd();
            }

            @Override
            public void onAdFailedToLoad(final Ad ad, final AdError error) {

            }
        });

        interstitialAd.loadAd();
    }

    private void loadAd() {
        // When loadAd returns false, this only logs a warning and sends nothing to mHandler.
        if(!interstitialAd.loadAd()) {
            Log.w(TAG, "The ad could not be loaded. Check the logcat for more information.");
        }
    }

    @Override
    protected void showOffer() {
        if(!interstitialAd.showAd()) {
            Log.w(TAG, "The ad was not shown. Check the logcat for more information.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
