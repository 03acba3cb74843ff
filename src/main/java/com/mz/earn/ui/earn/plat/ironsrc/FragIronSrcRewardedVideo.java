package com.mz.earn.ui.earn.plat.ironsrc;

import android.util.Log;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.util.CommonUtils;

import java.util.UUID;

/**
 * *****************************************
 * IronSource广告
 * *****************************************
 **/
public class FragIronSrcRewardedVideo extends IronSrcBaseFragment {
    @Override
    protected void init() {
        adPlat = AdPlatEnum.IRONSOURCE;
        adFormat = AdFormatEnum.REWARDED_VIDEO;
        //check the IronSource SDK framework validity
        IntegrationHelper.validateIntegration(mContext);
        //Network connectivity status
        IronSource.shouldTrackNetworkState(mContext, true);

        // initItem must run before any showOffer, because it registers the listener and
        // initialises the SDK.
        initItem();
        setClickEnable(false);
    }

    private void initItem() {
        //listeners for Rewarded Video
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {

            /**
             * Invoked when the RewardedVideo ad view has opened.
             */
            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("AdBaseFragment", "onRewardedVideoAdOpened");
                AdMgr adMgr = new AdMgr(mContext);
                // SHOW is reported when the video opens, with a new UUID each time, whether or not
                // the user is later rewarded.
                adMgr.operation(createParams(AdOperationEnum.SHOW.getCode(), UUID.randomUUID().toString(), null));
            }

            /*
             * Invoked when the RewardedVideo ad view is about to be closed.
             */
            @Override
            public void onRewardedVideoAdClosed() {
                Log.d("AdBaseFragment", "onRewardedVideoAdClosed");
            }

            /*
             * Invoked when there is a change in the ad availability status.
             */
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                Log.d("AdBaseFragment", "onRewardedVideoAvailabilityChanged " + available);
                // "OK" is sent on every availability change, including a change to unavailable, so
                // the handler may receive it more than once.
                sendMessage(mHandler, 1, "OK");
            }

            /*
             * Invoked when the video ad starts playing.
             */
            @Override
            public void onRewardedVideoAdStarted() {
                Log.d("AdBaseFragment", "onRewardedVideoAdStarted");
            }

            /*
             * Invoked when the video ad finishes playing.
             */
            @Override
            public void onRewardedVideoAdEnded() {
                Log.d("AdBaseFragment", "onRewardedVideoAdEnded");
            }

            /**
             * Invoked when the user completed the video and should be rewarded.
             *
             * @param placement - the Placement object which contains the reward data
             */
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // The reward is only logged; this class grants nothing itself.
                Log.d("AdBaseFragment", "onRewardedVideoAdRewarded " + placement);
            }

            /*
             * Invoked when RewardedVideo failed to show
             * @param error - An object which represents the reason of showFailed
             */
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Log.d("AdBaseFragment", "onRewardedVideoAdShowFailed " + error);
            }

            /*
             * Invoked when the end user clicked on the RewardedVideo ad
             */
            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                // placement must be non-null here, since its name is read directly.
                Log.d("AdBaseFragment", "onRewardedVideoAdClicked " + placement.getPlacementName());
            }
        });

        //call to get callbacks for Rewarded Video events on the client side
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        // The user id is set before init so SDK events are tied to this user.
        IronSource.setUserId(CommonUtils.getUserId());
        // Init is called without naming ad units, unlike the banner and offerwall classes, which
        // pass one explicitly.
        IronSource.init(mContext, APP_ID);
    }

    @Override
    protected void showOffer() {
        // When no video is available, nothing is shown and no message is sent.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        }
    }
}
