/*
 * Routes Facebook rewarded video callbacks to the fetch future and to the CachedRewardedVideoAd's
 * AdDisplay. A load or an error settles the fetch. Completion grants the reward, and close denies
 * the reward if it is still unsettled, then destroys the SDK ad and signals close. Impressions and
 * clicks go to the display and click streams.
 */
package app.cache.rewarded

import app.adapters.facebook.FacebookAdapter
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAdListener
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.common.lifecycle.FetchFailure
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult

class CachedRewardedVideoAdListener(val rewardedVideoAd: CachedRewardedVideoAd, val fetchResult: SettableFuture<DisplayableFetchResult>) :
    RewardedVideoAdListener {

    override fun onAdLoaded(ad: Ad) {
        Logger.debug("FacebookCachedRewardedVideoAd - onLoad() triggered")
        fetchResult.set(DisplayableFetchResult(rewardedVideoAd))
    }

    override fun onError(ad: Ad, error: AdError) {
        Logger.debug("FacebookCachedRewardedVideoAd - onError() triggered - ${error.errorCode} - ${error.errorMessage}.")
        rewardedVideoAd.rewardedVideoAd.destroy()
        fetchResult.set(DisplayableFetchResult(FetchFailure(FacebookAdapter.Companion.toRequestFailure(error), error.errorMessage)))
    }

    /**
     * Only this path sets the reward to true; the one other reward result is the false set on
     * close.
     */
    override fun onRewardedVideoCompleted() {
        Logger.debug("FacebookCachedRewardedVideoAd - onCompletion() triggered")
        rewardedVideoAd.adDisplay.rewardListener.set(true)
    }

    override fun onRewardedVideoClosed() {
        Logger.debug("FacebookCachedRewardedVideoAd - onClose() triggered")

        // Reward not settled yet: report it as not granted
        if (!rewardedVideoAd.adDisplay.rewardListener.a_5.c()) {
            rewardedVideoAd.adDisplay.rewardListener.set(false)
        }

        // Destroy and close come after the reward is settled, so anything reacting to close sees a
        // decided reward.
        rewardedVideoAd.rewardedVideoAd.destroy()
        rewardedVideoAd.adDisplay.closeListener.set(true)
    }

    override fun onLoggingImpression(ad: Ad) {
        Logger.debug("FacebookCachedRewardedVideoAd - onImpression() triggered")
        rewardedVideoAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS)
    }

    override fun onAdClicked(ad: Ad) {
        Logger.debug("FacebookCachedRewardedVideoAd - onClick() triggered")
        rewardedVideoAd.adDisplay.clickEventStream.sendEvent(true)
    }
}
