package app.auction;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.mediation.result.TrackingUrls;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.Objects;
import java.util.concurrent.TimeoutException;

/**
 * Turns an adapter fetch outcome into a NetworkResult and completes the auction with it. It also
 * sends latency analytics, with separate events for PMN and marketplace fetches.
 */
public class FetchCallback implements SettableFuture.b {
    private final boolean isPmn;
    private final NetworkFetchTask networkFetchTask;
    private final long startedAt;

    public FetchCallback(NetworkFetchTask networkFetchTask2, boolean isPmn, long startedAt) {
        this.networkFetchTask = networkFetchTask2;
        this.isPmn = isPmn;
        this.startedAt = startedAt;
    }

    @Override
    public void onComplete(Object o, Throwable th) {
        FetchResult fetchResult3 = (FetchResult) o;
        if (this.isPmn) {
            Objects.requireNonNull(this.networkFetchTask.auctionAgent.clock);
            // startedAt is taken after adapter.fetch returned, so time spent inside that call is
            // not counted.
            long latency = System.currentTimeMillis() - this.startedAt;
            if (fetchResult3 != null) {
                if (fetchResult3.isSuccess()) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    AnalyticsEvent event = tracker.withNetworkModel(tracker.eventFactory.create(2263, 1), this.networkFetchTask.model, this.networkFetchTask.result);
                    event.extras.put("latency", Long.valueOf(latency));
                    tracker.reporter.report(event);
                } else {
                    AnalyticsTracker.getInstance().trackNetworkLatencyError(this.networkFetchTask.model, this.networkFetchTask.result, latency, "The fetch was unsuccessful");
                }
            } else if (th != null) {
                // Timeouts are recognised by the throwable's cause, not by the throwable itself.
                if (th.getCause() instanceof TimeoutException) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    AnalyticsEvent event = tracker.withNetworkModel(tracker.eventFactory.create(2265, 1), this.networkFetchTask.model, this.networkFetchTask.result);
                    event.extras.put("latency", Long.valueOf(latency));
                    tracker.reporter.report(event);
                } else {
                    AnalyticsTracker.getInstance().trackNetworkLatencyError(this.networkFetchTask.model, this.networkFetchTask.result, latency, th.getMessage() != null ? "The following error arose when fetching the network: " + th.getMessage() : "The following error arose when fetching the network: null");
                }
            }
        } else {
            Objects.requireNonNull(this.networkFetchTask.auctionAgent.clock);
            long latency2 = System.currentTimeMillis() - this.startedAt;
            if (fetchResult3 != null) {
                if (fetchResult3.isSuccess()) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    // Marketplace events pass no network model, unlike the PMN events above.
                    AnalyticsEvent event = tracker.withNetworkModel(tracker.eventFactory.create(2273, 1), null, this.networkFetchTask.result);
                    event.extras.put("latency", Long.valueOf(latency2));
                    tracker.reporter.report(event);
                } else {
                    AnalyticsTracker.getInstance().trackWaterfallLatency(this.networkFetchTask.result, latency2, "The fetch was unsuccessful");
                }
            } else if (th != null) {
                if (th.getCause() instanceof TimeoutException) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    AnalyticsEvent event = tracker.withNetworkModel(tracker.eventFactory.create(2275, 1), null, this.networkFetchTask.result);
                    event.extras.put("latency", Long.valueOf(latency2));
                    tracker.reporter.report(event);
                } else {
                    AnalyticsTracker.getInstance().trackWaterfallLatency(this.networkFetchTask.result, latency2, th.getMessage() != null ? "The following error arose when fetching the network: " + th.getMessage() : "The following error arose when fetching the network: null");
                }
            }
        }
        if (fetchResult3 != null) {
            if (fetchResult3.isSuccess()) {
                Logger.debug("AuctionAgent - Fetch succeeded for network: " + this.networkFetchTask.model.a);
            } else {
                Logger.debug("AuctionAgent - Fetch failed for network: " + this.networkFetchTask.model.a);
            }
        } else {
            // A fetch that ended with neither a result nor an error counts as skipped.
            Throwable cause = th != null && th.getCause() != null ? th.getCause() : th;
            Object[] objArr = new Object[3];
            objArr[0] = this.networkFetchTask.model.a;
            objArr[1] = this.networkFetchTask.options;
            objArr[2] = cause != null ? cause.getMessage() : null;
            Logger.debug("AuctionAgent".concat(String.format(" - There was an error while fetching \"%s\" with fo=%s. Error - %s", objArr)));
            // The error becomes a failed FetchResult: TIMEOUT for timeouts, SKIPPED otherwise. The
            // auction is then completed with a NetworkResult, not an exception.
            if (cause instanceof TimeoutException) {
                fetchResult3 = new FetchResult(new FetchFailure(RequestFailure.TIMEOUT, "Request timed out"));
            } else {
                fetchResult3 = new FetchResult(RequestFailure.SKIPPED, cause != null ? cause.getMessage() : "No fetch result");
            }
        }
        AuctionAgent auctionAgent = this.networkFetchTask.auctionAgent;
        FetchOptions fetchOptions3 = this.networkFetchTask.options;
        NetworkModel networkModel2 = this.networkFetchTask.model;
        NetworkAdapter networkAdapter2 = this.networkFetchTask.adapter;
        AdResponse adResponse2 = this.networkFetchTask.adResponse;
        String str2 = this.networkFetchTask.demandSource;
        if (fetchResult3.isSuccess()) {
            Object[] objArr2 = new Object[4];
            objArr2[0] = "Auction finished with a ";
            // The label is chosen by comparing canonical names with the marketplace network; any
            // other adapter counts as PMN.
            objArr2[1] = Network.FYBERMARKETPLACE.getCanonicalName().equals(networkAdapter2.getCanonicalName()) ? "Fyber Marketplace" : "PMN";
            objArr2[2] = " fill for ";
            objArr2[3] = fetchOptions3.getAdType();
            Logger.automation(String.format("%s%s%s%s", objArr2));
        }
        TrackingUrls trackingUrls = adResponse2.trackingUrls;
        // Tracking, pricing and creative metadata come from the exchange reply and are attached
        // even when the fetch failed.
        NetworkResult build = new NetworkResult.Builder(fetchResult3, networkModel2, networkAdapter2).setTrackingUrls(trackingUrls).setPricingValue(adResponse2.pricingValue).setDemandSource(str2).setImpressionId(adResponse2.impressionId).setAdvertiserDomain(adResponse2.advertiserDomain).setCreativeId(adResponse2.creativeId).setCampaignId(adResponse2.campaignId).build();
        // Completes the auction even for a failed fetch. Callers see a NetworkResult carrying the
        // failure.
        auctionAgent.auctionFuture.set(build);
        Object[] objArr3 = new Object[3];
        objArr3[0] = networkAdapter2.getCanonicalName();
        objArr3[1] = fetchOptions3.getAdType();
        objArr3[2] = fetchResult3.isSuccess() ? "success" : "failed: " + fetchResult3.getFetchFailure().b;
        auctionAgent.logger.log("setAuctionResult finished: %s  - ct: [%s] %s", objArr3);
    }
}
