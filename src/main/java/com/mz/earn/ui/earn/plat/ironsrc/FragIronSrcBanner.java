package com.mz.earn.ui.earn.plat.ironsrc;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.mz.earn.R;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.UUID;

/**
 * *****************************************
 * IronSource广告
 * *****************************************
 **/
public class FragIronSrcBanner extends IronSrcBaseFragment {
    private LinearLayout mBannerParentLayout;
    private IronSourceBannerLayout mIronSourceBannerLayout;

    /**
     * Runs once at setup: prepares the SDK and the container and loads the first banner, whose
     * load enables the click; showOffer builds a new one.
     */
    @Override
    protected void init() {
        adPlat = AdPlatEnum.IRONSOURCE;
        adFormat = AdFormatEnum.BANNER;
        //check the IronSource SDK framework validity
        IntegrationHelper.validateIntegration(mContext);
        //Network connectivity status
        IronSource.shouldTrackNetworkState(mContext, true);

        mContainer.setBackgroundResource(R.drawable.selector_list_state);
        setClickEnable(false);
        createAndloadBanner();
    }

    /**
     * the method creates the banner and add it to the main layout of the activity
     */
    private void createAndloadBanner() {
        //the container for the banner
        mBannerParentLayout = (LinearLayout) view;

        // The SDK is initialised for the BANNER unit before the banner is created, on every call.
        IronSource.init(mContext, APP_ID, IronSource.AD_UNIT.BANNER);
        // Banner Size
        ISBannerSize size = ISBannerSize.BANNER;
        // A new banner layout is created on every call, so each showOffer produces a fresh banner
        // instance.
        mIronSourceBannerLayout = IronSource.createBanner(mContext, size);

        // add IronSourceBannerLayout to the given container
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Clears whatever an earlier call added, so after each call the new banner is the only
        // child, at index 0.
        mBannerParentLayout.removeAllViewsInLayout();
        mBannerParentLayout.addView(mIronSourceBannerLayout, 0, layoutParams);


        if (mIronSourceBannerLayout != null) {
            //add the listener (should be added before load Banner)
            mIronSourceBannerLayout.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    // Called after a banner ad has been successfully loaded
                    Log.d("AdBaseFragment", "onBannerAdLoaded");
                    // Message 1 with "OK" is the same ready signal the other ironSource formats
                    // send to mHandler.
                    sendMessage(mHandler, 1, "OK");
                    mBannerParentLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                    // Load failures are only logged; the handler gets no message, so the parent is
                    // not made visible.
                    Log.d("AdBaseFragment", "onBannerAdLoadFailed " + error);
                }

                @Override
                public void onBannerAdClicked() {
                    // Called after a banner has been clicked.
                    Log.d("AdBaseFragment", "onBannerAdClicked");
                    // Each click is reported as its own SHOW operation with a fresh random UUID,
                    // so repeated clicks count as separate events.
                    AdMgr adMgr = new AdMgr(mContext);
                    adMgr.operation(createParams(AdOperationEnum.SHOW.getCode(), UUID.randomUUID().toString(), null));
                }

                @Override
                public void onBannerAdScreenPresented() {
                    // Called when a full screen content is about to be presented due to user clicking on an ad.
                    Log.d("AdBaseFragment", "onBannerAdScreenPresented");
                }

                @Override
                public void onBannerAdScreenDismissed() {
                    // Called when the full screen content is dismissed.
                    Log.d("AdBaseFragment", "onBannerAdScreenDismissed");
                }

                @Override
                public void onBannerAdLeftApplication() {
                    // Called when a user would be taken out of the application context.
                    Log.d("AdBaseFragment", "onBannerAdLeftApplication");
                }
            });

            // load Banner
            IronSource.loadBanner(mIronSourceBannerLayout);
        }
    }

    /**
     * the method removes the banner from the screen and destroys it
     */
    private void destroyAndDetachBanner() {
        IronSource.destroyBanner(mIronSourceBannerLayout);
        if (mBannerParentLayout != null) {
            mBannerParentLayout.removeView(mIronSourceBannerLayout);
        }
    }

    @Override
    protected void showOffer() {
        // Each call builds and loads a new banner rather than reusing the previous one.
        createAndloadBanner();
    }
}
