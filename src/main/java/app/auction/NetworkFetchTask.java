/*
 * Starts an adapter fetch for the auction's winning fill, reports a start event, and passes the
 * fetch outcome to FetchCallback. It also listens to the auction itself, so an auction timeout
 * fails the pending fetch with a TimeoutException.
 */
package app.auction;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import com.fyber.fairbid.common.concurrency.PausableRunnable;
import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

public class NetworkFetchTask extends PausableRunnable {
    public final AuctionAgent auctionAgent;
    public final NetworkAdapter adapter;
    public final AdResponse adResponse;
    public final String demandSource;
    public final NetworkModel model;
    public final FetchOptions options;
    public final WaterfallAuditResult result;

    public NetworkFetchTask(AuctionAgent auctionAgent, PauseSignal pauseSignal, Executor executor, NetworkAdapter networkAdapter, FetchOptions fetchOptions, NetworkModel networkModel, WaterfallAuditResult waterfallAuditResult, AdResponse adResponse, String demandSource) {
        super(pauseSignal, executor);
        this.auctionAgent = auctionAgent;
        this.adapter = networkAdapter;
        this.options = fetchOptions;
        this.model = networkModel;
        this.result = waterfallAuditResult;
        this.adResponse = adResponse;
        this.demandSource = demandSource;
    }

    @Override
    public void a() {
        Logger.debug(this.auctionAgent.logger.format("startNetworkRequest calling adapter start: " + this.adapter.getCanonicalName() + "[" + this.options.getAdType() + "] fo = " + this.options));
        SettableFuture fetch = this.adapter.fetch(this.options);
        this.auctionAgent.auctionFuture.addListener((networkResult, th) -> cancelOnAuctionTimeout(fetch, networkResult, th), this.auctionAgent.executor);
        Objects.requireNonNull(this.auctionAgent.clock);
        long startedAt = System.currentTimeMillis();
        boolean isPmn = false;
        // Only the programmatic path puts a PMNAd in the options, so its presence marks a
        // programmatic fetch.
        if (this.options.getPMNAd() != null) {
            isPmn = true;
        }
        if (isPmn) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AnalyticsEvent event = tracker.withNetworkModel(tracker.eventFactory.create(2262, 1), this.model, this.result);
            tracker.reporter.report(event);
        } else {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AnalyticsEvent event = tracker.withNetworkModel(tracker.eventFactory.create(2272, 1), null, this.result);
            tracker.reporter.report(event);
        }
        FetchCallback fetchCallback = new FetchCallback(this, isPmn, startedAt);
        fetch.addListener(fetchCallback, this.auctionAgent.executor);
    }

    /**
     * Acts only when the auction failed with a TimeoutException cause. A successful auction or any
     * other error leaves the fetch's future untouched.
     */
    private void cancelOnAuctionTimeout(SettableFuture settableFuture, NetworkResult networkResult, Throwable th) {
        if (th != null && (th.getCause() instanceof TimeoutException)) {
            settableFuture.setException(new TimeoutException("The auction timed out"));
        }
    }
}
