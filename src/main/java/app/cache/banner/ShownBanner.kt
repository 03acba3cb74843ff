package app.cache.banner

import android.view.View
import com.facebook.ads.AdView
import com.fyber.fairbid.common.banner.BannerWrapper

/**
 * The banner a shown CachedBannerAd hands to the banner containers: the SDK's AdView, as wide as
 * its container and as high as its ad size.
 */
class ShownBanner(val adView: AdView) : BannerWrapper {
    override fun getRealBannerView(): View = adView

    /**
     * Reports full width, so the containers stretch the view across their width.
     */
    override fun isUsingFullWidth(): Boolean = true

    override fun getAdWidth(): Int = adView.layoutParams.width

    override fun getAdHeight(): Int = adView.layoutParams.height

    /**
     * Destroys the SDK view whatever z is; the wrapper holds no other view to show afterwards.
     */
    override fun destroyBanner(z: Boolean): Boolean {
        adView.destroy()
        return true
    }

    override fun canRefresh(): Boolean = true

    override fun setSizeChangeListener(listener: BannerWrapper.OnSizeChangeListener?) {
    }
}
