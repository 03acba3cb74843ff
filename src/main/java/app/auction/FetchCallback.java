/*
 * Receives the outcome of one adapter fetch started by NetworkFetchTask and reports its latency. A
 * programmatic fetch is reported with its network model, and a marketplace fetch without one. It
 * then completes the owning AuctionAgent's auctionFuture with a NetworkResult. A missing result
 * becomes a timeout or skipped failure, so auctionFuture is set with a value even when the fetch
 * failed.
 */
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

public class FetchCallback implements SettableFuture.b {
    /**
     * True when the fetch options carry a PMNAd, and selects which analytics events are reported.
     */
    private final boolean isPmn;
    private final NetworkFetchTask networkFetchTask;
    /**
     * Wall-clock millis recorded by NetworkFetchTask right after the fetch was started. All
     * latencies here are measured from it.
     */
    private final long startedAt;

    public FetchCallback(NetworkFetchTask networkFetchTask, boolean isPmn, long startedAt) {
        this.networkFetchTask = networkFetchTask;
        this.isPmn = isPmn;
        this.startedAt = startedAt;
    }

    @Override
    public void onComplete(Object o, Throwable th) {
        FetchResult fetchResult = (FetchResult) o;
        if (this.isPmn) {
            Objects.requireNonNull(this.networkFetchTask.auctionAgent.clock);
            // For example, a fetch started at 10000 and completed at 10350 reports latency 350.
            long latency = System.currentTimeMillis() - this.startedAt;
            if (fetchResult != null) {
                if (fetchResult.isSuccess()) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    AnalyticsEvent event = tracker.withNetworkModel(tracker.eventFactory.create(2263, 1), this.networkFetchTask.model, this.networkFetchTask.result);
                    event.extras.put("latency", Long.valueOf(latency));
                    tracker.reporter.report(event);
                } else {
                    AnalyticsTracker.getInstance().trackNetworkLatencyError(this.networkFetchTask.model, this.networkFetchTask.result, latency, "The fetch was unsuccessful");
                }
            } else if (th != null) {
                // Only a TimeoutException cause counts as a timeout here. A TimeoutException
                // thrown directly falls to the generic error event.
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
            long latency = System.currentTimeMillis() - this.startedAt;
            if (fetchResult != null) {
                if (fetchResult.isSuccess()) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    AnalyticsEvent event = tracker.withNetworkModel(tracker.eventFactory.create(2273, 1), null, this.networkFetchTask.result);
                    event.extras.put("latency", Long.valueOf(latency));
                    tracker.reporter.report(event);
                } else {
                    AnalyticsTracker.getInstance().trackWaterfallLatency(this.networkFetchTask.result, latency, "The fetch was unsuccessful");
                }
            } else if (th != null) {
                if (th.getCause() instanceof TimeoutException) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    AnalyticsEvent event = tracker.withNetworkModel(tracker.eventFactory.create(2275, 1), null, this.networkFetchTask.result);
                    event.extras.put("latency", Long.valueOf(latency));
                    tracker.reporter.report(event);
                } else {
                    AnalyticsTracker.getInstance().trackWaterfallLatency(this.networkFetchTask.result, latency, th.getMessage() != null ? "The following error arose when fetching the network: " + th.getMessage() : "The following error arose when fetching the network: null");
                }
            }
        }
        if (fetchResult != null) {
            if (fetchResult.isSuccess()) {
                Logger.debug("AuctionAgent - Fetch succeeded for network: " + this.networkFetchTask.model.a);
            } else {
                Logger.debug("AuctionAgent - Fetch failed for network: " + this.networkFetchTask.model.a);
            }
        } else {
            // A fetch that ended with neither a result nor an error counts as skipped.
            Throwable cause = th != null && th.getCause() != null ? th.getCause() : th;
            Object[] errorArgs = new Object[3];
            errorArgs[0] = this.networkFetchTask.model.a;
            errorArgs[1] = this.networkFetchTask.options;
            errorArgs[2] = cause != null ? cause.getMessage() : null;
            Logger.debug("AuctionAgent".concat(String.format(" - There was an error while fetching \"%s\" with fo=%s. Error - %s", errorArgs)));
            if (cause instanceof TimeoutException) {
                fetchResult = new FetchResult(new FetchFailure(RequestFailure.TIMEOUT, "Request timed out"));
            } else {
                fetchResult = new FetchResult(RequestFailure.SKIPPED, cause != null ? cause.getMessage() : "No fetch result");
            }
        }
        AuctionAgent auctionAgent = this.networkFetchTask.auctionAgent;
        FetchOptions fetchOptions = this.networkFetchTask.options;
        NetworkModel networkModel = this.networkFetchTask.model;
        NetworkAdapter networkAdapter = this.networkFetchTask.adapter;
        AdResponse adResponse = this.networkFetchTask.adResponse;
        String demandSource = this.networkFetchTask.demandSource;
        // The log names the marketplace when the adapter's canonical name matches the marketplace
        // network, and PMN otherwise.
        if (fetchResult.isSuccess()) {
            Object[] fillArgs = new Object[4];
            fillArgs[0] = "Auction finished with a ";
            fillArgs[1] = Network.FYBERMARKETPLACE.getCanonicalName().equals(networkAdapter.getCanonicalName()) ? "Fyber Marketplace" : "PMN";
            fillArgs[2] = " fill for ";
            fillArgs[3] = fetchOptions.getAdType();
            Logger.automation(String.format("%s%s%s%s", fillArgs));
        }
        TrackingUrls trackingUrls = adResponse.trackingUrls;
        // A failed fetch is wrapped as well, so the auction receives a result carrying the failure
        // rather than an exception. Price, ids and advertiser data come from the exchange
        // response.
        NetworkResult networkResult = new NetworkResult.Builder(fetchResult, networkModel, networkAdapter).setTrackingUrls(trackingUrls).setPricingValue(adResponse.pricingValue).setDemandSource(demandSource).setImpressionId(adResponse.impressionId).setAdvertiserDomain(adResponse.advertiserDomain).setCreativeId(adResponse.creativeId).setCampaignId(adResponse.campaignId).build();
        auctionAgent.auctionFuture.set(networkResult);
        Object[] resultArgs = new Object[3];
        resultArgs[0] = networkAdapter.getCanonicalName();
        resultArgs[1] = fetchOptions.getAdType();
        resultArgs[2] = fetchResult.isSuccess() ? "success" : "failed: " + fetchResult.getFetchFailure().b;
        auctionAgent.logger.log("setAuctionResult finished: %s  - ct: [%s] %s", resultArgs);
    }
}
