/*
 * Loads an InMobi interstitial for one placement. It reuses the adapter's cached instance for that
 * placement id, or creates one with the application context and caches it. Extras and the listener
 * are reapplied on every run, so a reused instance reports to this task's listener.
 */
package app.adapters.inmobi

import com.fyber.fairbid.internal.Logger
import com.inmobi.ads.InMobiInterstitial

class InterstitialLoadTask(
        val adapter: InMobiAdapter,
        val placementId: Long,
        val listener: InMobiAdapter.InterstitialListener
) : Runnable {
    override fun run() {
        val interstitialAd = adapter.interstitials.getOrPut(placementId) {
            val contextReference = adapter.contextReference
            InMobiInterstitial(contextReference.app, placementId, listener)
        }
        interstitialAd.setExtras(adapter.extras)
        interstitialAd.setListener(listener)
        Logger.debug("InMobi: loading ad")
        interstitialAd.load()
    }
}
