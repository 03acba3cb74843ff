/*
 * Shows rewarded-video ads through the SDK's MTGRewardVideoHandler and reports their events to
 * AdMgr. init fills in the platform, format and ids, builds the handler with its listener and
 * starts the first load. A successful video load posts message 1 to mHandler, and onResume
 * re-checks readiness to turn the click on or off. Shows, clicks and completions are each sent to
 * AdMgr with createParams, and every close starts a new load so the next show has a video.
 * onDestroy detaches the listener.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.text.TextUtils;
import android.util.Log;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mz.earn.PLAT_KEY;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.util.CommonUtils;

import java.util.UUID;

public class FragMintegralRewardVideo extends BaseMintegral {
    private MTGRewardVideoHandler mMTGRewardVideoHandler;

    /**
     * The ids are assigned before super.init() so they are already set when it runs. The handler
     * is built and loading starts, and the click stays disabled until onResume finds a video
     * ready.
     */
    @Override
    protected void init() {
        adPlat=AdPlatEnum.MINTEGRAL;
        adFormat=AdFormatEnum.REWARDED_VIDEO_CALLBACK;
        PLANCEMENT_ID= PLAT_KEY.MINTEGRAL_REWARDED_VIDEO_PLANCEMENT_ID;
        UNIT_ID=PLAT_KEY.MINTEGRAL_REWARDED_VIDEO_UNIT_ID;

        super.init();

        initRewardVideoHandler();
        mMTGRewardVideoHandler.load();

        setClickEnable(false);

    }

    @Override
    protected void showOffer() {
        // When no video is loaded yet, the show request is dropped without logging.
        if (mMTGRewardVideoHandler.isReady()) {
            mMTGRewardVideoHandler.show("26", CommonUtils.getUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Readiness is checked again each time the fragment resumes. If a video is ready the click
        // is enabled; otherwise it is disabled and another load is started.
        if(mMTGRewardVideoHandler.isReady()){
            setClickEnable(true);
        }else{
            setClickEnable(false);
            mMTGRewardVideoHandler.load();
        }
    }

    @Override
    public Class<?> getShowDetailActivity() {
        return MTGRewardVideoList.class;
    }

    private void initRewardVideoHandler() {
        try {
            mMTGRewardVideoHandler = new MTGRewardVideoHandler(mContext, PLANCEMENT_ID, UNIT_ID);

            mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onLoadSuccess(String placementId, String unitId) {
                    Log.e("Mintegral","MTG onLoadSuccess: "+(TextUtils.isEmpty(placementId)?"":placementId)+"  "+unitId);

                }

                @Override
                public void onVideoLoadSuccess(String placementId, String unitId) {
                    // Message 1 with "OK" on mHandler is how a finished video load is signalled
                    // from this listener.
                    AdBaseFragment.sendMessage(mHandler,1,"OK");
                    Log.e("Mintegral","MTG onVideoLoadSuccess: "+(TextUtils.isEmpty(placementId)?"":placementId)+"  "+unitId);

                }

                @Override
                public void onVideoLoadFail(String errorMsg) {
                    Log.e("Mintegral","MTG onVideoLoadFail errorMsg: "+errorMsg);

                }

                @Override
                public void onShowFail(String errorMsg) {

                    Log.e("Mintegral","MTG onShowFail: "+errorMsg);

                }

                @Override
                public void onAdShow() {
                    Log.e("Mintegral","MTG onAdShow");
                    // Each show is reported with a new random UUID as its adId, so each show gets
                    // its own id.
                    new AdMgr(mContext).operation(createParams(AdOperationEnum.SHOW.getCode(),UUID.randomUUID().toString()));

                }

                @Override
                public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                    Log.e("Mintegral","MTG onAdClose rewardinfo : RewardName:" + rewardName + "RewardAmout:" + rewardAmount + " isCompleteView：" + isCompleteView);
                    // Reloading after every close keeps a video on hand for the next show;
                    // onResume also reloads when none is ready.
                    mMTGRewardVideoHandler.load();
                }

                @Override
                public void onVideoAdClicked(String placementId, String unitId) {
                    Log.e("Mintegral","MTG onVideoAdClicked : "+(TextUtils.isEmpty(placementId)?"":placementId)+"  "+unitId);
                    // Clicks and completions use placement and unit joined by an underscore as
                    // adId; for example, placement p1 and unit u1 give p1_u1.
                    new AdMgr(mContext).operation(createParams(AdOperationEnum.CLICK.getCode(),PLANCEMENT_ID+"_"+UNIT_ID));
                }

                @Override
                public void onVideoComplete(String placementId, String unitId) {
                    Log.e("Mintegral","MTG onVideoComplete : "+(TextUtils.isEmpty(placementId)?"":placementId)+"  "+unitId);
                    // A fully watched video is reported as complete.
                    new AdMgr(mContext).operation(createParams(AdOperationEnum.COMPLETE.getCode(),PLANCEMENT_ID+"_"+UNIT_ID));
                }

                @Override
                public void onEndcardShow(String placementId, String unitId) {
                    Log.e("Mintegral","MTG onEndcardShow : "+(TextUtils.isEmpty(placementId)?"":placementId)+"  "+unitId);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // The null check covers a handler that was never built; clearing the listener stops
            // callbacks from reaching this fragment after destroy.
            if (mMTGRewardVideoHandler != null) {
                mMTGRewardVideoHandler.setRewardVideoListener(null);
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
