/*
 * Wraps a Facebook banner AdView as a cached ad whose show call hands the view to the caller
 * through a display event instead of rendering it.
 */
package app.cache.banner

import app.adapters.facebook.FacebookCachedAd
import com.facebook.ads.AdView
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.request.MediationRequest

class CachedBannerAd(
    val adView: AdView,
    val adDisplay: AdDisplay = AdDisplay.newBuilder().build()
) :
    FacebookCachedAd() {


    /**
     * Always true with no loaded check, unlike the interstitial and rewarded wrappers, which ask
     * the SDK.
     */
    override fun isAvailable(): Boolean = true

    override fun show(mediationRequest: MediationRequest): AdDisplay {
        Logger.debug("FacebookCachedBannerAd - onShow() called")
        val result = ShownBanner(adView)
        adDisplay.displayEventStream.sendEvent(DisplayResult(result))
        return adDisplay
    }
}
