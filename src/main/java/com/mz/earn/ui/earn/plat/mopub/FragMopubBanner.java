/*
 * Banner fragment. init sets the format and unit id, initializes the SDK, then creates a
 * MoPubView, attaches a listener and starts loading at once. When the banner loads, message code 1
 * with "OK" goes to mHandler. showOffer later puts the banner into mContainer. Load failures,
 * clicks, expands and collapses are only logged, and nothing retries a failed load.
 */
package com.mz.earn.ui.earn.plat.mopub;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragMopubBanner extends BaseMopub {
    private MoPubView moPubView;

    @Override
    protected void init() {
        super.init();
        this.adFormat= AdFormatEnum.BANNER;
        // 0.设置广告位ID
        this.AD_UNIT_ID= "YOUR_TEST_BANNER_AD_UNIT_ID";
        // Only this last assignment is in effect when initMoPub and initThisItem read AD_UNIT_ID.
        this.AD_UNIT_ID= "YOUR_BANNER_AD_UNIT_ID";

        super.initMoPub();

        // 3.初始化Offer
        this.initThisItem();
    }

    private void initThisItem() {
        // 1.创建AdView
        moPubView = new MoPubView(mContext);
        // 2.设置广告位ID
        moPubView.setAdUnitId(AD_UNIT_ID);
        // 3.设置监听器
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                Log.i("AdBaseFragment", "Mopub...........onBannerLoaded");
                // Code 1 with "OK" is the same load-success message the interstitial and rewarded
                // video fragments send.
                sendMessage(mHandler, 1,"OK");

            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Log.i("AdBaseFragment", "Mopub...........onBannerFailed" + errorCode.toString());
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                Log.i("AdBaseFragment", "Mopub...........onBannerClicked");
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
                Log.i("AdBaseFragment", "Mopub...........onBannerExpanded");
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
                Log.i("AdBaseFragment", "Mopub...........onBannerCollapsed");
            }
        });
        // 4.加载广告
        moPubView.loadAd();
    }

    @Override
    protected void showOffer() {
        // Clearing the container first also detaches the banner if it was added earlier, so
        // repeated calls leave exactly one banner view and addView does not receive a view that
        // still has a parent.
        mContainer.removeAllViewsInLayout();
        mContainer.addView(moPubView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MoPubView exists from init onward and is released after the base class has forwarded
        // onDestroy to MoPub.
        moPubView.destroy();
    }
}
