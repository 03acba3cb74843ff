/*
 * Offers a TapResearch survey wall. init configures the SDK with the API token and the user ID and
 * turns clicking off. Each onResume asks the SDK for the placement; once it is ready and has a
 * survey wall available, message 1 with "OK" goes to the handler. showOffer opens the stored
 * placement's wall and reports a SHOW operation to AdMgr when the wall opens.
 */
package com.mz.earn.ui.earn.plat.tapresearch;

import android.util.Log;

import com.mz.earn.PLAT_KEY;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.util.CommonUtils;
import com.tapr.sdk.PlacementListener;
import com.tapr.sdk.SurveyListener;
import com.tapr.sdk.TRPlacement;
import com.tapr.sdk.TapResearch;

/*** Tapresearch 调查墙（messageId 1）
 *
 */
public class FragTapresearch extends AdBaseFragment {

    /**
     * Set only in onPlacementReady when the placement code is not -1. showOffer dereferences it,
     * so showOffer must not run before a ready placement has arrived.
     */
    private TRPlacement mPlacement;

    @Override
    protected void init() {
        adFormat = AdFormatEnum.SURVEY;
        adPlat = AdPlatEnum.TAPRESEARCH;
        TapResearch.configure(PLAT_KEY.TAPRESEARCH_API_TOKEN, mContext);
        TapResearch.getInstance().setUniqueUserIdentifier(CommonUtils.getUserId());
        setClickEnable(false);
    }


    @Override
    protected void showOffer() {
        TapResearch.getInstance().setUniqueUserIdentifier(CommonUtils.getUserId());
        mPlacement.showSurveyWall(new SurveyListener() {
            @Override
            public void onSurveyWallOpened() {
                Log.i("AdBaseFragment", " Tapresearch onSurveyWallOpened");
                // The placement identifier becomes the ID of the SHOW record; the last argument is
                // null.
                new AdMgr(mContext).operation(createParams(AdOperationEnum.SHOW.getCode(), mPlacement.getPlacementIdentifier(), null));
            }
            @Override
            public void onSurveyWallDismissed() {
                Log.i("AdBaseFragment", " Tapresearch onSurveyWallDismissed");
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        TapResearch.getInstance().initPlacement(PLAT_KEY.TAPRESEARCH_PLACEMENT_ID,
                new PlacementListener() {
                    @Override
                    public void onPlacementReady(TRPlacement placement) {
                        // placement code -1 means the SDK is not ready
                        if (placement.getPlacementCode() != -1) {
                            mPlacement = placement;
                            // A ready placement with no wall available is still stored, but no
                            // message is sent.
                            if (mPlacement.isSurveyWallAvailable()) {
                                sendMessage(mHandler, 1, "OK");
                            }
                        } else {
                            Log.i("AdBaseFragment", " Tapresearch SDK is not ready");
                        }
                    }
                });

    }
}
