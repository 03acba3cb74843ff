/*
 * Rewarded video fragment. init registers the listener, disables clicking and requests a video. A
 * successful load restores the retry budget and sends code 1 to mHandler. A failed load retries
 * after 10 seconds until tryCount reaches zero. Each playback start is reported to AdMgr as a SHOW
 * operation with a random UUID. onResume enables clicking only when a video is available, and
 * otherwise disables it and requests another load. showOffer plays the video only when one is
 * available, passing the user id.
 */
package com.mz.earn.ui.earn.plat.mopub;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mz.earn.PLAT_KEY;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.util.CommonUtils;

import java.util.Set;
import java.util.UUID;

public class FragMopubRewardVideo extends BaseMopub {
    private MoPubRewardedVideoListener rewardedVideoListener;

    @Override
    protected void init() {
        super.init();

        this.adFormat=AdFormatEnum.REWARDED_VIDEO_CALLBACK;
        this.AD_UNIT_ID= PLAT_KEY.MOPUB_REWARDED_VIDEO;

        super.initMoPub();

        initThisItem();

        setClickEnable(false);

        // Initial load; clicking is enabled once a video is available
        MoPubRewardedVideos.loadRewardedVideo(AD_UNIT_ID);
    }

    private void initThisItem() {
        // Register the rewarded video listener; failed loads are retried up to tryCount times
        MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener=new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(String adUnitId) {
                Log.i("AdBaseFragment","Mopub...........onRewardedVideoLoadSuccess");
                tryCount=5;
                sendMessage(mHandler, 1,"OK");
            }

            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                Log.i("AdBaseFragment","Mopub...........onRewardedVideoLoadFailure:" + errorCode.toString());
                // With tryCount starting at 5, the first four failures leave 4, 3, 2 and 1 and
                // each schedules a retry. The fifth failure leaves 0 and stops, so a chain has
                // five attempts. Loads started from onResume draw on the same budget, and after it
                // runs out they get no retry.
                tryCount--;
                if(tryCount>0){
                    // The retry is posted on the looper of the thread that delivered the failure,
                    // 10*1000 ms (10 seconds) later.
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MoPubRewardedVideos.loadRewardedVideo(AD_UNIT_ID);
                        }
                    }, 10*1000);
                }
            }

            @Override
            public void onRewardedVideoStarted(String adUnitId) {
                Log.i("AdBaseFragment", "Mopub...........onRewardedVideoStarted");
                // Each playback start creates its own AdMgr and a fresh random UUID as the
                // operation id.
                new AdMgr(mContext).operation(createParams(
                        AdOperationEnum.SHOW.getCode(),
                        UUID.randomUUID().toString(), null));
            }

            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                Log.i("AdBaseFragment","Mopub...........onRewardedVideoPlaybackError" + errorCode.toString());
            }

            @Override
            public void onRewardedVideoClicked(String adUnitId) {
                Log.i("AdBaseFragment","Mopub...........onRewardedVideoClicked");
            }

            @Override
            public void onRewardedVideoClosed(String adUnitId) {
                Log.i("AdBaseFragment","Mopub...........onRewardedVideoClosed");
            }

            @Override
            public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
                Log.i("AdBaseFragment","Mopub...........onRewardedVideoCompleted");
            }
        });
    }

    @Override
    protected void showOffer() {
        // When no video is available this does nothing and starts no load; reloading happens in
        // onResume and in the failure retries.
        if(MoPubRewardedVideos.hasRewardedVideo(AD_UNIT_ID)) {
            MoPubRewardedVideos.showRewardedVideo(AD_UNIT_ID, CommonUtils.getUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the fragment, so it also catches a video that finished
        // loading while the fragment was paused.
        if(MoPubRewardedVideos.hasRewardedVideo(AD_UNIT_ID)){
            setClickEnable(true);
        }else {
            setClickEnable(false);
            MoPubRewardedVideos.loadRewardedVideo(AD_UNIT_ID);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
