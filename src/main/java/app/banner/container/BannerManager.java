/*
 * Tracks banners by integer id and moves each one through show, hide and destroy on the activity's
 * UI thread. Each BannerHolder creates the ad view, picks a container and wires a listener. That
 * listener completes loadFuture on load or error, and on error it destroys the banner. Destroying
 * removes the holder from the static map, cancels mediation once and waits for loadFuture before
 * tearing the view down. An AtomicBoolean shown flag makes show and hide/destroy run at most once
 * per cycle.
 */
package app.banner.container;

import android.app.Activity;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerAdView;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.internal.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class BannerManager {

    /**
     * Keyed by ad id and shared by every static call. onError checks it so that only the holder
     * currently mapped to an id can destroy that id.
     */
    public static final ConcurrentHashMap<Integer, BannerHolder> banners = new ConcurrentHashMap<>();

    public static boolean isUnityFramework() {
        return "unity3d".equals(Framework.framework);
    }

    public static synchronized void destroyBanner(final int id) {
        final BannerHolder holder = banners.remove(id);
        // cancelMediation succeeds only for the first caller, so the deferred destroy is scheduled
        // at most once per holder. Teardown waits until loadFuture is completed by onLoad or
        // onError.
        if (holder != null && holder.cancelMediation()) {
            holder.loadFuture.addListener(new Runnable() {
                @Override
                public void run() {
                    holder.destroyOnUiThread();
                }
            }, ExecutorPool.getInstance());
        }
    }

    public static synchronized void hideBanner(final int id) {
        final BannerHolder holder = banners.get(id);
        // The flag is flipped from true to false before hiding, so repeated hides do nothing and a
        // later show can run again. The view's context is cast to Activity to reach its UI thread.
        if (holder != null && holder.adView != null && holder.adView.getContext() != null && holder.shown.compareAndSet(true, false)) {
            final Activity activity = (Activity) holder.adView.getContext();
            activity.runOnUiThread(new HideRunnable(holder));
        }
    }

    public static class BannerHolder {
        public final int adId;
        public final BannerAdView adView;
        /**
         * Completed with null on both success and error, so anything waiting on it, such as
         * destroyBanner, runs either way.
         */
        public SettableFuture<Void> loadFuture = SettableFuture.create();
        public final BannerContainer container;
        public final BannerOptions options;
        public AtomicBoolean mediationCancelled = new AtomicBoolean(false);

        public BannerHolder(Activity activity, int adId, BannerOptions bannerOptions) {
            this.adId = adId;
            // A missing options object is replaced by defaults, so internalOptions below comes
            // from a fresh BannerOptions.
            if (bannerOptions == null) {
                bannerOptions = new BannerOptions();
            }
            this.options = bannerOptions;
            adView = new BannerAdView(activity, adId);
            adView.setBannerOptions(options);

            BannerLayoutParams internalOptions = options.internalOptions;
            ViewGroup userDefinedContainer = internalOptions.getContainer();
            // Precedence: an explicit parent view wins, then Unity uses the popup window, and
            // everything else uses the activity content view.
            if (userDefinedContainer != null) {
                container = new ViewContainer(userDefinedContainer);
            } else if (isUnityFramework()) {
                container = new PopupContainer(adView, internalOptions);
            } else {
                container = new ActivityContainer(adView, internalOptions);
            }

            adView.setBannerListener(new BannerListener() {
                @Override
                public void onRequestStart(String placementId) {}

                @Override
                public void onLoad(String placementId) {
                    // The container is told about the load before the future completes. This gives
                    // PopupContainer the chance to open its popup before any pending destroy runs.
                    container.onLoaded(adView);
                    loadFuture.set(null);
                }

                @Override
                public void onShow(String placementId, ImpressionData impressionData) {

                }

                @Override
                public void onClick(String placementId) {

                }

                @Override
                public void onError(String placementId, BannerError error) {
                    loadFuture.set(null);
                    if (!mediationCancelled.get()) {
                        // This identity check keeps an error from a replaced holder from
                        // destroying the newer holder registered under the same id.
                        if (BannerHolder.this.equals(banners.get(adId))) {
                            destroyBanner(adId);
                        }
                    }
                }
            });
        }

        public final AtomicBoolean shown = new AtomicBoolean(false);
        private void show(Activity activity) {
            // The load request and container.show happen only on the false-to-true transition. A
            // second show while already shown does nothing.
            if (shown.compareAndSet(false, true)) {
                adView.load(adId);

                Logger.debug("Banner - show - container: " + container);
                container.show(adView, activity);
            }
        }

        private void destroy() {
            // The container is hidden only if it is currently shown. The ad view is destroyed in
            // every case.
            if (shown.compareAndSet(true, false)) {
                Logger.debug("Banner - destroy - hide container: " + container);

                container.hide(adView);
            }
            Logger.debug("Banner - destroy - banner view: " + adView);

            adView.destroy();
        }

        public final boolean cancelMediation() {
            boolean cancelled = mediationCancelled.compareAndSet(false, true);
            if (cancelled && adView != null) {
                adView.cancelMediationRequest();
            }
            return cancelled;
        }

        public final void destroyOnUiThread() {
            if (adView != null && adView.getContext() != null) {
                final Activity activity = (Activity) adView.getContext();
                final BannerHolder holder = this;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.destroy();
                    }
                });
            }
        }

        public final void showOnUiThread(final Activity activity) {
            final BannerHolder holder = this;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    holder.show(activity);
                }
            });
        }
    }
}
