/*
 * Receives the outcome of one rewarded load and completes the single fetch future it was built
 * with. On failure it logs the error, turns it into a RequestFailure with VampAdapter.mapLoadError
 * and passes on the error's message. On success it wraps the ad in the adapter's RewardedCachedAd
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
import com.fyber.marketplace.fairbid.bridge.MarketplaceBridgeAd;
import com.fyber.marketplace.fairbid.bridge.MarketplaceRewardedAd;
import com.fyber.marketplace.fairbid.bridge.MarketplaceRewardedListener;

public class VampRewardedListener implements MarketplaceRewardedListener {
    public final VampAdapter adapter;
    public final SettableFuture future;

    public VampRewardedListener(VampAdapter adapter, SettableFuture future) {
        this.adapter = adapter;
        this.future = future;
    }

    @Override
    public void onAdLoadFailed(MarketplaceAdLoadError marketplaceAdLoadError) {
        Logger.error("VampAdapter - Failed to load Rewarded Ad from Fyber Marketplace. Error: "
                + marketplaceAdLoadError);
        // The same static mapping used by the banner and interstitial listeners, applied with this
        // adapter instance.
        RequestFailure requestFailure = VampAdapter.mapLoadError(adapter, marketplaceAdLoadError);
        FetchFailure failure = new FetchFailure(requestFailure, marketplaceAdLoadError.getErrorMessage());
        future.set(new DisplayableFetchResult(failure));
    }

    @Override
    public void onAdLoaded(MarketplaceBridgeAd marketplaceBridgeAd) {
        // The loaded ad must be a MarketplaceRewardedAd; any other type throws ClassCastException
        // before the future is set.
        MarketplaceRewardedAd rewardedAd = (MarketplaceRewardedAd) marketplaceBridgeAd;
        future.set(new DisplayableFetchResult(adapter.new RewardedCachedAd(rewardedAd)));
    }
}
