/*
 * Loads an Audience Network interstitial when the fragment initialises and shows it full screen on
 * request. init sets platform, format and placement ID, and initThisItem builds the InterstitialAd
 * and attaches a listener. The first loadAd comes after that, so the listener is in place for its
 * callbacks. Only onAdLoaded talks back to the base class, via sendMessage code 1 and "OK"; the
 * other callbacks just log. onDestroy destroys the ad before calling the base.
 */
package com.mz.earn.ui.earn.plat.audience;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class FragAudienceInterstitial extends BaseAudience {

    private InterstitialAd interstitialAd;

    @Override
    protected void init() {
        this.adPlat = AdPlatEnum.AUDIENCE;
        this.adFormat = AdFormatEnum.INTERSTITIAL;
        // Set before initThisItem, which passes it to the InterstitialAd constructor.
        this.PLACEMENT_ID = "YOUR_PLACEMENT_ID";
        initThisItem();
        interstitialAd.loadAd();
    }

    private void initThisItem() {
        // 初始化 Audience Network SDK。
        AudienceNetworkAds.initialize(mContext);
        interstitialAd = new InterstitialAd(mContext, PLACEMENT_ID);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                sendMessage(mHandler, 1, "OK");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
    }

    @Override
    protected void showOffer() {
        // If no ad is loaded yet, this call shows nothing and starts another load instead. That
        // load's onAdLoaded sends the success message again, so a second showOffer is needed to
        // display the ad.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        else {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onDestroy() {
        // interstitialAd is null if init never ran, so this check avoids a NullPointerException.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
