/*
 * Offerwall slot backed by the IronSource SDK. init registers the offerwall listener, enables
 * client-side callbacks, sets the user id and initialises the SDK for the OFFERWALL unit only. No
 * explicit load is made; availability arrives through onOfferwallAvailable, which posts message 1
 * to mHandler when true. Opening the wall reports a SHOW operation through AdMgr, a show failure
 * posts message 3 with the error text, and credit events are only logged.
 */
package com.mz.earn.ui.earn.plat.ironsrc;

import android.util.Log;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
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
public class FragIronSrcOfferwall extends IronSrcBaseFragment {

    @Override
    protected void init() {
        adPlat = AdPlatEnum.IRONSOURCE;
        adFormat = AdFormatEnum.OFFERWALL;
        //check the IronSource SDK framework validity
        IntegrationHelper.validateIntegration(mContext);
        //Network connectivity status
        IronSource.shouldTrackNetworkState(mContext, true);

        initItem();
        setClickEnable(false);
    }

    /**
     * Adds nothing to the inherited onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    private void initItem() {
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean hasOfferwall) {
                Log.d("AdBaseFragment", "IronSrc onOfferwallAvailable");
                // A false availability posts nothing, so the slot's state is left unchanged.
                if (hasOfferwall) {
                    sendMessage(mHandler, 1, "OK");
                }
            }

            @Override
            public void onOfferwallOpened() {
                Log.d("AdBaseFragment", "IronSrc onOfferwallOpened");
                String uuid = UUID.randomUUID().toString();
                AdMgr adMgr = new AdMgr(mContext);
                adMgr.operation(createParams(AdOperationEnum.SHOW.getCode(), uuid, null));
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                Log.d("AdBaseFragment", "IronSrc onOfferwallShowFailed " + ironSourceError);
                // The int error code is joined to the message with no separator, so code 508 with
                // message "x" gives "508x".
                sendMessage(mHandler, 3, ironSourceError.getErrorCode() + ironSourceError.getErrorMessage());
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                Log.d("AdBaseFragment", "IronSrc onOfferwallAdCredited "
                        + "credits:" + credits + " totalCredits:" + totalCredits + " totalCreditsFlag:" + totalCreditsFlag);
                // Credits are only logged; false is returned to the SDK in every case.
                return false;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
                Log.d("AdBaseFragment", "IronSrc onGetOfferwallCreditsFailed " + ironSourceError);
            }

            @Override
            public void onOfferwallClosed() {
                Log.d("AdBaseFragment", "IronSrc onOfferwallClosed");
            }
        });

        // As in the interstitial slot, these settings are applied before init.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        IronSource.setUserId(CommonUtils.getUserId());
        // Initialises only the OFFERWALL unit.
        IronSource.init(mContext, APP_ID, IronSource.AD_UNIT.OFFERWALL);
        // The integration check runs a second time, now after init.
        IntegrationHelper.validateIntegration(mContext);
    }

    @Override
    protected void showOffer() {
        // showOffer does nothing until the SDK reports the offerwall available.
        if (IronSource.isOfferwallAvailable()) {
            IronSource.showOfferwall();
        }
    }
}
