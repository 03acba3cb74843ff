/*
 * Loads and shows a Mintegral interstitial video. init sets the IDs and starts the SDK, then
 * builds MTGInterstitialVideoHandler with the placement and unit IDs and a listener, and calls
 * load(). onLoadSuccess sends message 1 with "OK" to mHandler. showOffer displays the video only
 * when the handler reports it ready, and onAdShow reports the impression to AdMgr with a random
 * adId. The remaining callbacks only log, and onDestroy detaches the listener.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.util.Log;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.UUID;

public class FragMintegralInterstitialVedio extends BaseMintegral {

    private MTGInterstitialVideoHandler mMtgInterstitalVideoHandler;

    @Override
    protected void init() {
        adPlat = AdPlatEnum.MINTEGRAL;
        // Reported as INTERSTITIAL, so video ads share the adFormat title of the other
        // interstitial fragments.
        adFormat = AdFormatEnum.INTERSTITIAL;
        PLANCEMENT_ID = "138781";
        UNIT_ID = "146869";
        super.init();
        initInterstitialVedioHandler();
        // The handler is built and its listener set before load, so load results reach the
        // listener.
        mMtgInterstitalVideoHandler.load();
    }

    @Override
    protected void showOffer() {
        // showOffer can be called any number of times; while nothing is loaded the call does
        // nothing, and a later load does not show the ad by itself.
        if (mMtgInterstitalVideoHandler.isReady()) {
            // 视频准备好后才展示
            mMtgInterstitalVideoHandler.show();
        }
    }

    private void initInterstitialVedioHandler() {
        // Any exception while building the handler or attaching the listener is printed and not
        // rethrown.
        try {
            mMtgInterstitalVideoHandler = new MTGInterstitialVideoHandler(mContext, PLANCEMENT_ID, UNIT_ID);
            mMtgInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {

                @Override
                public void onShowFail(String msg) {
                    Log.e("Mintegral", "onShowFail=" + msg);

                }

                @Override
                public void onLoadSuccess(String placementId, String unitId) {
                    // Logs the calling thread, which shows which thread the SDK uses for this
                    // callback.
                    Log.e("Mintegral", "onLoadSuccess:" + Thread.currentThread());
                    // Only this callback signals readiness; onVideoLoadSuccess below just logs.
                    sendMessage(mHandler, 1, "OK");
                }

                @Override
                public void onAdShow() {
                    Log.e("Mintegral", "onAdShow");
                    AdMgr mgr = new AdMgr(mContext);
                    // A fresh UUID per show means each reported impression carries a distinct
                    // adId.
                    mgr.operation(createParams(AdOperationEnum.SHOW.getCode(),
                            UUID.randomUUID().toString()));
                }

                @Override
                public void onVideoAdClicked(String placementId, String unitId) {
                    Log.e("Mintegral", "onVideoAdClicked");

                }

                @Override
                public void onVideoComplete(String placementId, String unitId) {
                    Log.e("Mintegral", "onVideoComplete");
                }

                @Override
                public void onEndcardShow(String placementId, String unitId) {
                    Log.e("Mintegral", "onEndcardShow");

                }

                @Override
                public void onVideoLoadSuccess(String placementId, String unitId) {
                    // Logs without notifying mHandler; readiness comes only from onLoadSuccess.
                    Log.e("Mintegral", "onVideoLoadSuccess:"
                            + Thread.currentThread());

                }

                @Override
                public void onVideoLoadFail(String msg) {
                    // A failed load is only logged; nothing retries, so isReady stays false for
                    // showOffer.
                    Log.e("Mintegral", "onVideoLoadFail errorMsg:" + msg);

                }

                // alertStatus is compared with each alert-status constant in turn. A value matching none
                // of them logs only the completion state.
                @Override
                public void onAdCloseWithIVReward(boolean isComplete, int alertStatus) {
                    Log.e("Mintegral", "onAdCloseWithIVReward");
                    // isComplete only chooses which message is logged; no reward or report follows
                    // from it.
                    Log.e("Mintegral",
                            isComplete ? "Video playback/playable is complete."
                                    : "Video playback/playable is not complete.");
                    if (alertStatus == MIntegralConstans.IVREWARDALERT_STATUS_NOTSHOWN) {
                        Log.e("Mintegral",
                                "The dialog is not show.");
                    }
                    if (alertStatus == MIntegralConstans.IVREWARDALERT_STATUS_CLICKCONTINUE) {
                        Log.e("Mintegral",
                                "The dialog's continue button clicked.");
                    }
                    if (alertStatus == MIntegralConstans.IVREWARDALERT_STATUS_CLICKCANCEL) {
                        Log.e("Mintegral",
                                "The dialog's cancel button clicked.");
                    }
                }

                @Override
                public void onAdClose(boolean isCompleteView) {
                    // isCompleteView is only logged; closing does not start a new load, so another
                    // show needs another load.
                    Log.e("Mintegral", "onAdClose rewardinfo :isCompleteView："
                            + isCompleteView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Detaching the listener drops the handler's reference to the anonymous listener,
            // which holds this fragment; any exception is only printed.
            if (mMtgInterstitalVideoHandler != null) {
                mMtgInterstitalVideoHandler.setInterstitialVideoListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
