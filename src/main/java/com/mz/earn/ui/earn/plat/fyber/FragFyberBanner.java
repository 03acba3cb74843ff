/*
 * Shows a FairBid banner at the bottom of the screen for one fixed placement and tracks its load,
 * error and click events. init starts the SDK through the base class and registers the listener
 * before the first Banner.show, so no callback is missed, then disables clicking. On each error
 * the listener counts tryCount down and schedules Banner.show again ten seconds later while
 * attempts remain. A successful load resets the count. A click reports a SHOW operation to AdMgr,
 * and onDestroy releases the placement.
 */
package com.mz.earn.ui.earn.plat.fyber;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;

import java.util.UUID;

public class FragFyberBanner extends FyberBidBaseFragment {
    private String placementId = "241739";
    /**
     * Remaining load attempts. Starting from 5, errors one to four each schedule a retry. The
     * fifth error brings the count to 0 and stops retrying until onLoad resets it to 5.
     */
    private int tryCount = 5;
    private BannerOptions bannerOptions;

    @Override
    protected void init() {
        super.init();
        adFormat = AdFormatEnum.BANNER;

        setThisListener();

        bannerOptions = new BannerOptions().placeAtTheBottom();
        Banner.show(placementId, bannerOptions, mContext);

        setClickEnable(false);
    }

    @Override
    protected void showOffer() {
        Banner.show(placementId, bannerOptions, mContext);
    }

    private void setThisListener(){
        Banner.setBannerListener(new BannerListener() {
            @Override
            public void onError(String placementId, BannerError e) {

                tryCount--;

                Log.d(" Fyber", "onError " + e.getErrorMessage());
                sendMessage(mHandler, 3, e.getErrorMessage());

                // retry after a delay while attempts remain
                if(tryCount>0) {
                    // Looper.myLooper() is the looper of the thread delivering the error callback,
                    // so the retry runs on that thread after 10000 ms.
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Banner.show(placementId, bannerOptions, mContext);
                        }
                    }, 10000L);
                }
            }

            @Override
            public void onLoad(String placementId) {
                tryCount = 5;
                Log.d(" Fyber", "onAvailable");
                sendMessage(mHandler, 1, "OK");
            }

            @Override
            public void onShow(String placementId, ImpressionData impressionData) {
                Log.d(" Fyber", "onShow " + impressionData.getCampaignId());
                Log.d(" Fyber", "onShow " + impressionData.getAdvertiserDomain());
                Log.d(" Fyber", "onShow " + impressionData.getCreativeId());
                Log.d(" Fyber", "onShow " + impressionData.getCurrency());
                Log.d(" Fyber", "onShow " + impressionData.getImpressionId());
            }

            @Override
            public void onClick(String placementId) {
                Log.d(" Fyber", "onShow " + placementId);
                // The click, not the impression, is reported here, tagged as SHOW with a fresh
                // random UUID because this listener keeps no impression id.
                new AdMgr(mContext).operation(createParams(AdOperationEnum.SHOW.getCode(), UUID.randomUUID().toString(), null));
            }

            @Override
            public void onRequestStart(String placementId) {
                Log.d(" Fyber", "onRequestStart " + placementId);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner for this placement after the base class has done its own teardown.
        Banner.destroy(placementId);
    }
}
