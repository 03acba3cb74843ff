/*
 * Builds and loads an InMobi banner for a BannerHolder when run as a Runnable. It needs a
 * foreground activity; without one it completes the future with a configuration error. Otherwise
 * it stores the new banner and its FrameLayout container on the holder and sizes the banner by
 * device type. It then starts a load whose callbacks go to the adapter's BannerListener, which
 * receives holder.fetchResult rather than this task's future.
 */
package app.adapters.inmobi

import android.view.ViewManager
import android.widget.FrameLayout
import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.FetchFailure
import com.fyber.fairbid.internal.Utils
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult
import com.inmobi.ads.InMobiBanner

class BannerLoadTask(
        val holder: InMobiAdapter.BannerHolder,
        val future: SettableFuture<DisplayableFetchResult>
) : Runnable {
    override fun run() {
        val contextReference = InMobiAdapter.contextReferenceOf(holder.adapter)
        val activity = contextReference.foregroundActivity

        if (activity == null) {
            future.set(DisplayableFetchResult(FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No Activity")))
            return
        }

        val banner = InMobiBanner(activity, holder.placementId).apply {
            setExtras(holder.adapter.extras)
        }

        holder.banner = banner

        val bannerContainer = FrameLayout(activity)

        holder.layout = bannerContainer

        val parent = banner.parent
        (parent as ViewManager?)?.removeView(banner)

        var params: FrameLayout.LayoutParams?

        if (Utils.isTablet(activity)) {
            // Tablets get 728×90 dp and phones 320×50 dp, both converted to pixels for the
            // activity's display.
            params = FrameLayout.LayoutParams(Utils.dpToPx(activity, 728),
                    Utils.dpToPx(activity, 90))
        } else {
            params = FrameLayout.LayoutParams(Utils.dpToPx(activity, 320),
                    Utils.dpToPx(activity, 50))
        }

        bannerContainer.addView(banner, params)
        banner.setListener(holder.adapter.BannerListener(holder.fetchResult, bannerContainer, holder.adDisplay))
        banner.setEnableAutoRefresh(false)
        banner.load(activity);
    }
}
