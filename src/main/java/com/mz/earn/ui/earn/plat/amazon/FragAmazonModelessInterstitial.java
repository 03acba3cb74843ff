/*
 * Shows an Amazon modeless interstitial, which draws inside a view supplied by the app. initItem
 * sets the app key, adds a full-size FrameLayout to the root LinearLayout, hands that frame to the
 * ModelessInterstitialAd, attaches a listener and starts loading. A load success is reported with
 * sendMessage code 1 and "OK". After dismissal, loadAd re-sends that message only if the ad still
 * reports ready. onDestroy releases the ad and clears the reference.
 */
package com.mz.earn.ui.earn.plat.amazon;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.ModelessInterstitialAd;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class FragAmazonModelessInterstitial extends AdBaseFragment {

    private final String APP_ID = "YOUR_AMAZON_APP_KEY";
    private final String TAG = "Amazon";

    private ModelessInterstitialAd modelessInterstitialAd;
    private FrameLayout modelessInterstitialAdFrame;
    private LinearLayout adContainer;

    @Override
    protected void init() {
        this.adPlat = AdPlatEnum.AMAZON;
        this.adFormat = AdFormatEnum.INTERSTITIAL;
        // adContainer must be set before initItem runs, because initItem adds the ad frame to it.
        this.adContainer = (LinearLayout) view;
        initItem();
    }

    private void initItem() {
        AdRegistration.setAppKey(APP_ID);

        // Create the dummy frame layout.
        modelessInterstitialAdFrame = new FrameLayout(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions lets the frame, and so the ad drawn into it, fill the
        // container.
        modelessInterstitialAdFrame.setLayoutParams(params);
        // The ad is drawn into this frame, so it goes into the root layout.
        adContainer.addView(modelessInterstitialAdFrame);

        // Create the ModelessInterstitial object and pass in the dummy frame layout.
        modelessInterstitialAd = new ModelessInterstitialAd(modelessInterstitialAdFrame);

        // Set the ad listener on the ModelessInterstitial.
        modelessInterstitialAd.setListener(new DefaultAdListener() {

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

        // Call the load ad method to load the modelessInterstitialAd.
        modelessInterstitialAd.loadAd();
    }

    private void loadAd() {
        // No new request starts here: the method checks whether the SDK still holds a ready ad
        // and, if so, repeats the success message.
        if(modelessInterstitialAd.isReady()) {
            sendMessage(mHandler, 1, "OK");
        }
        else {
            Log.w(TAG, "The ad could not be loaded. Check the logcat for more information.");
        }
    }

    @Override
    protected void showOffer() {
        // When adShown returns false, only a warning is logged.
        if(!modelessInterstitialAd.adShown()) {
            Log.w(TAG, "The ad was not shown. Check the logcat for more information.");
        }
    }

    // Release the ad when the fragment is destroyed.
    @Override
    public void onDestroy() {
        super.onDestroy();

        modelessInterstitialAd.destroy();
        modelessInterstitialAd = null;
    }
}
