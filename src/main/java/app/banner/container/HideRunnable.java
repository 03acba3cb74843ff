package app.banner.container;

import com.fyber.fairbid.internal.Logger;

/**
 * Class which stands in for a {@link Runnable} and triggers the
 * {@link BannerContainer#hide(BannerView)} method.
 */
public class HideRunnable implements Runnable {
    
    /**
     * This runnable only detaches the view. The holder stays in banners and its ad view is not
     * destroyed.
     */
    public final BannerManager.BannerHolder holder;

    public HideRunnable(BannerManager.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Logger.debug("Banner - hide - container: " + holder.container);
        holder.container.hide(holder.adView);
    }
}
