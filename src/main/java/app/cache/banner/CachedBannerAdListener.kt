/*
 * Bridges Facebook banner callbacks into the mediation layer. A load completes the fetch future
 * with the cached banner, and an error completes it with a failure. Clicks and impressions are
 * forwarded to the banner's AdDisplay streams. The listener and CachedBannerAd share that
 * AdDisplay, so events sent here reach whoever got it back from show.
 */
package app.cache.banner

import app.adapters.facebook.FacebookAdapter
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.common.lifecycle.FetchFailure
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult

class CachedBannerAdListener(
    val bannerAd: CachedBannerAd,
    val fetchResult: SettableFuture<DisplayableFetchResult>
) : AdListener {


    override fun onAdClicked(ad: Ad) {
        Logger.debug("FacebookCachedBannerAd - onClick() triggered")
        bannerAd.adDisplay.clickEventStream.sendEvent(true)
    }

    override fun onAdLoaded(ad: Ad) {
        Logger.debug("FacebookCachedBannerAd - onLoad() triggered")
        fetchResult.set(DisplayableFetchResult(bannerAd))
    }

    override fun onError(ad: Ad, adError: AdError) {
        Logger.debug("FacebookCachedBannerAd - onError() triggered - ${adError.errorCode} - ${adError.errorMessage}.")
        // Show failed
        val error = DisplayResult.Error(
            DisplayResult.ErrorType.INTERNAL_ERROR,
            adError.errorMessage, FacebookAdapter.Companion.toRequestFailure(adError)
        )
        // The error goes to the display stream before the view is destroyed and before the fetch
        // future is failed, so both the display and the fetch waiters hear of the same error.
        bannerAd.adDisplay.displayEventStream.sendEvent(DisplayResult(error))
        bannerAd.adView.destroy()

        // Fetch Failed
        fetchResult.set(DisplayableFetchResult(FetchFailure(FacebookAdapter.Companion.toRequestFailure(adError), adError.errorMessage)))
    }

    override fun onLoggingImpression(ad: Ad) {
        Logger.debug("FacebookCachedBannerAd - onImpression() triggered")
        bannerAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS)
    }
}
