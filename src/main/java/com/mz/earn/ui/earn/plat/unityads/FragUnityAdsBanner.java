/*
 * Shows a 320x50 Unity Ads banner. init sets the banner placement and starts the SDK unless it is
 * already initialized, then builds and loads the BannerView. A successful load sends message 1
 * with "OK" to the handler, and showOffer puts the loaded view into the container.
 */
package com.mz.earn.ui.earn.plat.unityads;

import android.util.Log;

import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class FragUnityAdsBanner extends UnityAdsBase {

    /**
     * Created and loading from init. showOffer attaches this same instance, so it must exist
     * before showOffer runs.
     */
    private BannerView bannerView;
    @Override
    protected void init() {
        adPlat = AdPlatEnum.UNITYADS;
        adFormat = AdFormatEnum.BANNER;
        PLACEMENT_ID = "ad_banner";
        initItem();
    }

    private void initItem() {
        if(!UnityAds.isInitialized()){
           UnityAds.initialize(mContext, UNITY_GAME_ID, TEST_MODE, true);
        }
        initUnityBanner();
    }

    private void initUnityBanner() {
        // Create new BannerView object, defining the placementId, and set a listener.
        bannerView = new BannerView(mContext, PLACEMENT_ID, new UnityBannerSize(320, 50));
        // Set the BannerView.IListener object that will receive callbacks from
// UnityBannerView
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                // Only a successful load signals the handler; failures, clicks and leaving the app
                // are just logged.
                sendMessage(mHandler, 1, "OK");
                Log.i("AdBaseFragment","UnityAds............onBannerLoaded");
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                Log.i("AdBaseFragment","UnityAds............onBannerClick");
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                Log.i("AdBaseFragment","UnityAds............onBannerFailedToLoad:"+bannerErrorInfo);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                Log.i("AdBaseFragment","UnityAds............onBannerLeftApplication");
            }
        });
        // Finally, load the banner:
        bannerView.load();
    }

    @Override
    protected void showOffer() {
        // Clearing the container first also detaches the banner if an earlier call added it, so
        // addView never finds it already attached there. removeAllViewsInLayout skips the layout
        // request, which addView then makes.
        mContainer.removeAllViewsInLayout();
        mContainer.addView(bannerView);
    }
}
