/*
 * Shows a Unity Ads interstitial. init starts the SDK if needed, registers a listener and then
 * loads the placement. The listener sends message 1 with "OK" to the handler when an ad is ready
 * and loads the placement again after each finish. showOffer shows the ad only when the SDK
 * reports it ready.
 */
package com.mz.earn.ui.earn.plat.unityads;

import android.util.Log;

import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class FragUnityAdsInterstitial extends UnityAdsBase {
    @Override
    protected void init() {
        adPlat = AdPlatEnum.UNITYADS;
        adFormat = AdFormatEnum.INTERSTITIAL;
        PLACEMENT_ID = "ad_interstitial";
        initItem();
        // The load follows initItem, so the listener is already registered when this load can
        // report ready.
        UnityAds.load(PLACEMENT_ID);
    }

    private void initItem() {
        // Each fragment adds its own listener, also when a sibling initialized the SDK; a
        // listener gets callbacks for any placement.
        if(!UnityAds.isInitialized()){
            UnityAds.initialize(mContext, UNITY_GAME_ID, TEST_MODE);
        }
            UnityAds.addListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    Log.i("AdBaseFragment","UnityAds............onUnityAdsReady:"+placementId);
                    // placementId is not checked, so a ready event for any placement, including a
                    // sibling's, reaches this fragment's handler.
                    sendMessage(mHandler, 1, "OK");
                }

                @Override
                public void onUnityAdsStart(String placementId) {
                    Log.i("AdBaseFragment","UnityAds............onUnityAdsStart:"+placementId);
                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    Log.i("AdBaseFragment","UnityAds............onUnityAdsFinish:"+placementId+finishState.name());
                    // Reloads this fragment's own placement, whichever placementId finished.
                    UnityAds.load(PLACEMENT_ID);
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                    Log.i("AdBaseFragment","UnityAds............onUnityAdsError"+unityAdsError.name()+message);
                }
            });

    }

    @Override
    protected void showOffer() {
        // If the placement is not ready, the call does nothing.
        if(UnityAds.isReady(PLACEMENT_ID)){
            UnityAds.show(mContext, PLACEMENT_ID);
        }
    }
}
