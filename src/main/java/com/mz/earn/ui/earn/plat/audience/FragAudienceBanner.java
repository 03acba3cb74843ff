/*
 * Shows an Audience Network banner of 50dp height in the base fragment's container. init sets
 * platform, format and placement ID. Next, initThisItem initialises the SDK and builds the AdView
 * with its listener, and only then is loadAd called, so the callbacks reach the listener.
 * onAdLoaded reports success with sendMessage code 1 and "OK". showOffer swaps the AdView into
 * mContainer, and onDestroy destroys it.
 */
package com.mz.earn.ui.earn.plat.audience;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class FragAudienceBanner extends BaseAudience {

    private AdView adView;

    @Override
    protected void init() {
        this.adPlat = AdPlatEnum.AUDIENCE;
        this.adFormat = AdFormatEnum.BANNER;
        // The placement ID must be set before initThisItem, because the AdView constructor takes
        // it.
        this.PLACEMENT_ID = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
        initThisItem();
        adView.loadAd();
    }

    private void initThisItem() {
        AudienceNetworkAds.initialize(mContext);
        adView = new AdView(mContext, PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("AdBaseFragment", "Audience ... Error: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("AdBaseFragment", "Audience ... onAdLoaded.");
                sendMessage(mHandler, 1, "OK");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.i("AdBaseFragment", "Audience ... onAdClicked:" + ad.toString());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.i("AdBaseFragment", "Audience ... onLoggingImpression:" + ad.toString());
            }
        });
    }

    @Override
    protected void showOffer() {
        // Removing the old children first keeps an AdView already in mContainer from being added
        // twice, which would throw IllegalStateException.
        mContainer.removeAllViewsInLayout();
        mContainer.addView(adView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
