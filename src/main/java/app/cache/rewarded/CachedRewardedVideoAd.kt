/*
 * Wraps a Facebook RewardedVideoAd as a cached ad whose availability and show both depend on the
 * SDK's loaded flag. Completion, reward and close are reported later by
 * CachedRewardedVideoAdListener through the shared AdDisplay.
 */
package app.cache.rewarded

import app.adapters.facebook.FacebookCachedAd
import com.facebook.ads.RewardedVideoAd
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.request.MediationRequest

class CachedRewardedVideoAd(
    val rewardedVideoAd: RewardedVideoAd,
    val adDisplay: AdDisplay = AdDisplay.newBuilder().build()
) : FacebookCachedAd() {

    override fun isAvailable(): Boolean = rewardedVideoAd.isAdLoaded

    override fun show(mediationRequest: MediationRequest): AdDisplay {
        Logger.debug("FacebookCachedRewardedVideoAd - show() called")
        // Sends NOT_READY immediately when the video has not loaded; a successful show reports
        // nothing here.
        if (!rewardedVideoAd.isAdLoaded) {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY)
        } else {
            rewardedVideoAd.show()
        }
        return adDisplay
    }
}
