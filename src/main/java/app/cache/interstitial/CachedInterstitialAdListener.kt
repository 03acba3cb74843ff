/*
 * Translates Facebook interstitial callbacks into fetch and display outcomes for a
 * CachedInterstitialAd. A load or an error completes the fetch future, while display, click and
 * dismiss events are forwarded to the wrapped ad's AdDisplay. The SDK ad is destroyed both on
 * error and on dismissal, and on dismissal the close listener is set only after that destroy.
 */
package app.cache.interstitial

import app.adapters.facebook.FacebookAdapter
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.common.lifecycle.FetchFailure
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult

class CachedInterstitialAdListener(
    val interstitialAd: CachedInterstitialAd,
    val fetchResult: SettableFuture<DisplayableFetchResult>
) : InterstitialAdListener {

    override fun onInterstitialDisplayed(ad: Ad) {
        Logger.debug("FacebookCachedInterstitialAd - onImpression() triggered")
        interstitialAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS)
    }

    override fun onAdLoaded(ad: Ad) {
        Logger.debug("FacebookCachedInterstitialAd - onLoad() triggered")
        fetchResult.set(DisplayableFetchResult(interstitialAd))
    }

    override fun onError(ad: Ad, error: AdError) {
        Logger.debug("FacebookCachedInterstitialAd - onError() triggered - ${error.errorCode} - ${error.errorMessage}.")
        // Unlike the banner listener, this sends no display error; only the fetch future reports
        // the failure.
        interstitialAd.interstitialAd.destroy()
        fetchResult.set(DisplayableFetchResult(FetchFailure(FacebookAdapter.Companion.toRequestFailure(error), error.errorMessage)))
    }

    override fun onAdClicked(ad: Ad) {
        Logger.debug("FacebookCachedInterstitialAd - onClick() triggered")
        interstitialAd.adDisplay.clickEventStream.sendEvent(true)
    }

    override fun onInterstitialDismissed(ad: Ad) {
        Logger.debug("FacebookCachedInterstitialAd - onClose() triggered")
        interstitialAd.interstitialAd.destroy()
        interstitialAd.adDisplay.closeListener.set(true)
    }

    /**
     * Impressions are reported from onInterstitialDisplayed instead, so this callback does
     * nothing.
     */
    override fun onLoggingImpression(ad: Ad) {}
}
