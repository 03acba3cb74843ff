/*
 * Loads an Audience Network rewarded video as soon as the fragment initialises and shows it on
 * request. init sets platform, format and placement ID and applies the shared debug error mode.
 * initThisItem then initialises the SDK, creates the RewardedVideoAd and loads it with a config
 * that carries a fresh listener. onAdLoaded reports success with sendMessage code 1 and "OK";
 * every other callback only logs. Each ad that is shown is also recorded through AdMgr as a SHOW
 * operation.
 */
package com.mz.earn.ui.earn.plat.audience;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.UUID;

public class FragAudienceRewardVideo extends BaseAudience {

    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected void init() {
        this.adPlat = AdPlatEnum.AUDIENCE;
        this.adFormat = AdFormatEnum.REWARDED_VIDEO_CALLBACK;
        this.PLACEMENT_ID = "YOUR_REWARDED_VIDEO_PLACEMENT_ID";
        initAudience();
        initThisItem();

        this.setClickEnable(false);
    }

    /**
     * Returns a new listener on each call. Its log lines read adPlat and adFormat, which init sets
     * before the listener is built, giving tags such as platform title, format title and
     * onAdLoaded joined by dots.
     */
    public RewardedVideoAdListener getThisListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                Log.d(TAG, adPlat.getTitle() + "." + adFormat.getTitle() + ".onRewardedVideoCompleted");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, adPlat.getTitle() + "." + adFormat.getTitle() + ".onError." + adError.getErrorCode() + "." + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, adPlat.getTitle() + "." + adFormat.getTitle() + ".onAdLoaded");
                sendMessage(mHandler, 1, "OK");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, adPlat.getTitle() + "." + adFormat.getTitle() + ".onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, adPlat.getTitle() + "." + adFormat.getTitle() + ".onLoggingImpression");
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d(TAG, adPlat.getTitle() + "." + adFormat.getTitle() + ".onRewardedVideoClosed");
            }
        };
    }

    private void initThisItem() {
        AudienceNetworkAds.initialize(mContext);
        // Create the rewarded video ad with the PLACEMENT_ID
         rewardedVideoAd = new RewardedVideoAd(mContext, PLACEMENT_ID);

        // Build the loading config and load the rewarded video ad
         rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig()
            .withAdListener(getThisListener())
            .build());
    }

    @Override
    protected void showOffer() {
        // 展示广告。
        if (rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
            AdMgr adMgr = new AdMgr(mContext);
            // Each show is reported with the SHOW operation code and a new random UUID, so every
            // show gets its own id.
            adMgr.operation(createParams(AdOperationEnum.SHOW.getCode(), UUID.randomUUID().toString(), null));
        }
        else {
            // With no ad loaded, nothing is shown or recorded. The no-argument loadAd starts a new
            // request, and the caller must call showOffer again after it finishes.
            rewardedVideoAd.loadAd();
        }
    }

    @Override
    public void onDestroy() {
        // rewardedVideoAd is null if init never ran; the ad is destroyed before the base class's
        // teardown.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        super.onDestroy();
    }
}
