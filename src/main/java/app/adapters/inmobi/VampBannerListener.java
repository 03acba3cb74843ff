/*
 * Receives the outcome of one banner load and completes the single fetch future it was built with.
 * On failure it logs the error, turns it into a RequestFailure with VampAdapter.mapLoadError and
 * passes on the error's message. On success it wraps the banner in the adapter's BannerCachedAd
 * inner class.
 */
package app.adapters.inmobi;

import app.sdk.core.mediation.adapters.marketplace.VampAdapter;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.marketplace.fairbid.bridge.MarketplaceAdLoadError;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBannerAd;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBannerListener;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBridgeAd;

public class VampBannerListener implements MarketplaceBannerListener {
    public final VampAdapter adapter;
    public final SettableFuture future;

    public VampBannerListener(VampAdapter adapter, SettableFuture future) {
        this.adapter = adapter;
        this.future = future;
    }

    @Override
    public void onAdLoadFailed(MarketplaceAdLoadError marketplaceAdLoadError) {
        Logger.error("VampAdapter - Failed to load Banner Ad from Fyber Marketplace. Error: "
                + marketplaceAdLoadError);
        // The adapter instance is passed in so the static mapping can use it.
        RequestFailure requestFailure = VampAdapter.mapLoadError(adapter, marketplaceAdLoadError);
        FetchFailure failure = new FetchFailure(requestFailure, marketplaceAdLoadError.getErrorMessage());
        future.set(new DisplayableFetchResult(failure));
    }

    @Override
    public void onAdLoaded(MarketplaceBridgeAd marketplaceBridgeAd) {
        // The loaded ad must be a MarketplaceBannerAd; any other type throws ClassCastException
        // before the future is set.
        MarketplaceBannerAd bannerAd = (MarketplaceBannerAd) marketplaceBridgeAd;

        future.set(new DisplayableFetchResult(adapter.new BannerCachedAd(bannerAd)));
    }
}
