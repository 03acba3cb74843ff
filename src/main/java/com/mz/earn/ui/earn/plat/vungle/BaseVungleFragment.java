/*
 * Base for the Vungle banner, interstitial and rewarded-video fragments. init tags the fragment
 * with the Vungle platform and starts the SDK, and then the subclass's request loads its
 * placement. The callback from getCallBack reports a SHOW operation through AdMgr when an ad
 * starts. continueRequest and tryCount give subclasses a delayed retry loop that they drive from
 * their own load-error handlers.
 */
package com.mz.earn.ui.earn.plat.vungle;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mz.earn.PLAT_KEY;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.util.CommonUtils;
import com.vungle.warren.InitCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public abstract class BaseVungleFragment extends AdBaseFragment {
    private final String APP_ID = PLAT_KEY.VUNGLE_APP_ID;
    protected final String TAG = "Vungle";


    @Override
    protected void init() {
        // Set before initVungle, because request can run synchronously from it when the SDK is
        // already initialized.
        adPlat = AdPlatEnum.VUNGLE;
        initVungle();
    }

    /**
     * Retry budget. FragVungleRewardVideo lowers it on each load error and resets it to 5 after a
     * load succeeds.
     */
    protected int tryCount = 5;

    protected void continueRequest() {
        // Reruns request after 10 * 1000 = 10,000 ms, on the looper of the calling thread.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                request();
            }
        }, 10 * 1000);
    }

    /**
     * Starts the SDK only once per process; request() runs from its init callback, or at once when
     * it is already initialized.
     */
    private void initVungle() {
        if (!Vungle.isInitialized()) {
            Vungle.init(APP_ID, mContext.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "Vungle onSuccess");
                    request();
                }

                @Override
                public void onError(VungleException exception) {
                    // A failed init only logs: request is not called and no further init is
                    // attempted.
                    Log.i(TAG, "Vungle onError" + exception.getMessage());
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    // callback if an Ad is cached and ready to be played for auto-cached placements
                    Log.i(TAG, "Vungle onAutoCacheAdAvailable" + placementId);
                }
            });
            //设置激励视频回调参数
            Vungle.setIncentivizedFields("" + CommonUtils.getUserId()
                    , "", "RewardedBody"
                    , "RewardedKeepWatching", "RewardedClose");
        } else {
            request();
        }
    }

    protected PlayAdCallback getCallBack() {
        return new PlayAdCallback() {

            @Override
            public void onAdStart(String placementId) {
                Log.i(TAG, "Vungle onAdStart" + placementId);
                // Only this start event reaches AdMgr; every other callback below just logs.
                AdMgr adMgr = new AdMgr(mContext);
                adMgr.operation(createParams(AdOperationEnum.SHOW.getCode(), placementId, null));
            }

            @Override
            public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                Log.i(TAG, "Vungle onAdEnd" + placementId + completed + isCTAClicked);
            }

            @Override
            public void onAdEnd(String placementId) {
                Log.i(TAG, "Vungle onAdStart" + placementId);
            }

            @Override
            public void onAdClick(String placementId) {
                Log.i(TAG, "Vungle onAdStart" + placementId);
            }

            @Override
            public void onAdRewarded(String placementId) {
                Log.i(TAG, "Vungle onAdRewarded" + placementId);
                // User earned the reward
            }

            @Override
            public void onAdLeftApplication(String placementId) {
                Log.i(TAG, "Vungle onAdLeftApplication" + placementId);
                // User left application early
            }

            @Override
            public void onError(String placementId, VungleException e) {
                Log.i(TAG, "Vungle onError:" + placementId + ":" + e.getMessage());
            }

            @Override
            public void onAdViewed(String placementId) {
                Log.i(TAG, "Vungle onError:" + placementId);
            }
        };
    }

    /**
     * Each subclass here loads its placement and, on success, posts message 1 with "OK" to
     * mHandler.
     */
    protected abstract void request();
}
