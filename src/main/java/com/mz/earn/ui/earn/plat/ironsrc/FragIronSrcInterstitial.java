/*
 * Interstitial ad slot backed by the IronSource SDK. init registers the interstitial listener,
 * initialises the SDK and starts a load. When an ad becomes ready, message 1 is posted to
 * mHandler; opening an ad reports a SHOW operation through AdMgr; closing one starts the next
 * load, so showOffer normally finds a fresh ad. Clicks start disabled.
 */
package com.mz.earn.ui.earn.plat.ironsrc;

import android.util.Log;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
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
public class FragIronSrcInterstitial extends IronSrcBaseFragment {

    @Override
    protected void init() {
        adPlat = AdPlatEnum.IRONSOURCE;
        adFormat = AdFormatEnum.INTERSTITIAL;
        //check the IronSource SDK framework validity
        IntegrationHelper.validateIntegration(mContext);
        //Network connectivity status
        IronSource.shouldTrackNetworkState(mContext, true);

        initItem();
        setClickEnable(false);
    }

    /**
     * The listener is set before init and loadInterstitial so callbacks from this first load reach
     * it.
     */
    private void initItem() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdClicked() {
                Log.d("AdBaseFragment", "onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdReady() {
                Log.d("AdBaseFragment", "onInterstitialAdReady");
                sendMessage(mHandler, 1, "OK");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.d("AdBaseFragment", "onInterstitialAdLoadFailed " + ironSourceError);
            }

            @Override
            public void onInterstitialAdOpened() {
                Log.d("AdBaseFragment", "onInterstitialAdOpened");
                // Each opening reports one SHOW operation tagged with a new random UUID.
                AdMgr adMgr = new AdMgr(mContext);
                adMgr.operation(createParams(AdOperationEnum.SHOW.getCode(), UUID.randomUUID().toString(), null));
            }

            @Override
            public void onInterstitialAdClosed() {
                Log.d("AdBaseFragment", "onInterstitialAdClosed");
                // Loading again right after close keeps an ad queued for the next showOffer;
                // failed loads are only logged and not retried.
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                Log.d("AdBaseFragment", "onInterstitialAdShowSucceeded");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Log.d("AdBaseFragment", "onInterstitialAdShowFailed " + ironSourceError);
            }
        });

        // Client-side callbacks and the user id are set before init so they are in place for this
        // session.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        IronSource.setUserId(CommonUtils.getUserId());
        // No AD_UNIT argument is given here, unlike the offerwall and banner slots.
        IronSource.init(mContext, APP_ID);
        IronSource.loadInterstitial();
    }

    @Override
    protected void showOffer() {
        // When no ad is ready the call does nothing and posts no message to the handler.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }
}
