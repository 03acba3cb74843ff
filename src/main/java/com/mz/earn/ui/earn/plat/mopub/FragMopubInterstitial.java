/*
 * Interstitial fragment. init configures the SDK, creates the interstitial with its listener, and
 * starts the first load. A successful load sends code 1 to mHandler. Every failure requests
 * another load at once. showOffer shows the ad when it is ready; otherwise it reports code 3 with
 * "Loading..." and requests a new load.
 */
package com.mz.earn.ui.earn.plat.mopub;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mz.earn.ui.earn.plat.AdFormatEnum;

public class FragMopubInterstitial extends BaseMopub {
    private MoPubInterstitial mInterstitial;

    @Override
    protected void init() {
        super.init();
        this.adFormat= AdFormatEnum.INTERSTITIAL;
        this.AD_UNIT_ID= "YOUR_TEST_INTERSTITIAL_AD_UNIT_ID";
        this.AD_UNIT_ID= "YOUR_INTERSTITIAL_AD_UNIT_ID";

        super.initMoPub();
        // 3.初始化Offer
        initThisItem();

        // This must come after initThisItem, which creates mInterstitial and sets the listener
        // that receives the load result.
        mInterstitial.load();
    }

    private void initThisItem() {
        // 2.Construct an interstitial object, which will load an ad from the MoPub ad server.
        mInterstitial = new MoPubInterstitial(mContext, AD_UNIT_ID);
        // 3.Set listener which MoPubInterstitial will notify of MoPubInterstitialView lifecycle events.
        mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                Log.i("AdBaseFragment", "Mopub...........onInterstitialLoaded");
                sendMessage(mHandler, 1,"OK");
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                Log.i("AdBaseFragment", "Mopub...........onInterstitialFailed:" + errorCode.toString());
                // Reloads immediately after every failure, with no count or delay, unlike the
                // rewarded video fragment, which spaces retries and limits them with tryCount.
                mInterstitial.load();

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                Log.i("AdBaseFragment", "Mopub...........onInterstitialShown");

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                Log.i("AdBaseFragment", "Mopub...........onInterstitialClicked");

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                Log.i("AdBaseFragment", "Mopub...........onInterstitialDismissed");

            }
        });
    }

    @Override
    protected void showOffer() {
        // If the ad is not ready yet, the user gets a loading message and a new load starts. When
        // that load succeeds it sends code 1 again, but nothing here shows the ad automatically.
        if(mInterstitial.isReady()){
            mInterstitial.show();
        }else {
            sendMessage(mHandler, 3, "Loading...");
            mInterstitial.load();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before init has created the interstitial.
        if(mInterstitial!=null)
            mInterstitial.destroy();
    }
}
