/*
 * Shows a banner from the Amazon ad SDK inside the fragment's root layout. init sets the platform
 * and format fields, then initItem sets the app key, builds an AdLayout, attaches a listener and
 * starts loading at once. A successful load is reported through the base class's sendMessage with
 * code 1 and "OK". showOffer later asks the SDK to show the ad and, only if it agrees, places the
 * AdLayout in the container. onDestroy releases the AdLayout if one was created.
 */
package com.mz.earn.ui.earn.plat.amazon;

import android.util.Log;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

public class FragAmazonBanner extends AdBaseFragment {

    private final String APP_ID = "YOUR_AMAZON_APP_KEY";
    private final String TAG = "Amazon";

    private AdLayout adView;
    private LinearLayout adContainer;

    @Override
    protected void init() {
        this.adPlat = AdPlatEnum.AMAZON;
        this.adFormat = AdFormatEnum.BANNER;
        // The root view must be a LinearLayout, or this cast throws ClassCastException; it becomes
        // the container that showOffer fills.
        this.adContainer = (LinearLayout) view;
        initItem();
    }

    private void initItem() {
        AdRegistration.enableLogging(true);
        AdRegistration.enableTesting(true);
        // Logging, test mode and the app key are set on AdRegistration before the AdLayout is
        // built and loaded, so the request runs under these settings.
        AdRegistration.setAppKey(APP_ID);
        // Create the corresponding ad object.
        adView = new AdLayout(mContext);

        // Set an ad listener for the ad to be loaded.
        adView.setListener(new DefaultAdListener() {
            @Override
            public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
                sendMessage(mHandler, 1, "OK");
            }

            @Override
            public void onAdFailedToLoad(final Ad ad, final AdError error) {
                // A failed load is only logged; nothing is sent to mHandler, so no success message
                // follows it.
                String error_mess = String.format("Ad failed to load. Code: %s, Message: %s", error.getCode(), error.getMessage());
                Log.w(TAG, error_mess);
            }

            @Override
            public void onAdExpanded(final Ad ad) {
                Log.i(TAG, "Ad expanded.");
            }

            @Override
            public void onAdCollapsed(final Ad ad) {
                Log.i(TAG, "Ad collapsed.");
            }
        });

        // Default targeting options for the ad request.
        AdTargetingOptions adOptions = new AdTargetingOptions();

        // Call loadAd and pass the ad options as the parameter to create a new ad request.
        adView.loadAd(adOptions);
    }

    @Override
    protected void showOffer() {
        if(!adView.showAd()) {
            Log.w(TAG, "The ad was not shown. Check the logcat for more information.");
        }
        else {
            // Clearing first detaches the AdLayout if an earlier call already added it, since
            // adding a view that still has a parent throws IllegalStateException.
            adContainer.removeAllViewsInLayout();
            adContainer.addView(adView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adView) {
            adView.destroy();
        }
    }
}
