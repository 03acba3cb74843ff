/*
 * Handles the outcome of an asynchronous waterfall audit for one placement and ad type, running as
 * a callback on the scheduler passed to the constructor. An exception produces a request-error
 * show event; otherwise the result is stamped with the request time, the parser's cached placement
 * is removed and analytics are tracked. When result.d() holds, which is logged as a fill, the
 * winning network adapter shows the ad and a show event is published. Listeners on the resulting
 * AdDisplay then record the impression or start an automatic follow-up request. Without a fill, a
 * no-fill failure goes to the request and, except for banner refreshes, to the lifecycle stream.
 */
package app.mediation.result;

import app.mediation.core.common.BackoffScheduler;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.mediation.core.result.endpoint.MediateEndpointSource;
import app.ads.events.AdLifecycleEvents;
import app.mediation.core.storage.db.impressions.ImpressionsStore;
import app.mediation.core.tasks.async.AsyncTasks;
import app.mediation.core.tasks.async.Scheduler;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.rewarded.RewardedOptions;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.config.MediateEndpointRequester;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.MediateResponseParser;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class WaterfallResultHandler extends AsyncTasks.AsyncTaskCallback<WaterfallAuditResult> {
    public final MediationManager mediationManager;

    public final MediationConfig mediationConfig;

    public final AdType adType;

    public final int placementId;

    /**
     * Written onto the audit result before any other use of a successful result.
     */
    public final long requestTimestamp;

    /**
     * May be null; only a non-null value replaces the rewarded options on the result's request.
     */
    public final RewardedOptions rewardedOptions;

    public WaterfallResultHandler(MediationManager mediationManager, Scheduler scheduler, MediationConfig mediationConfig, AdType adType, int placementId, long requestTimestamp, RewardedOptions rewardedOptions) {
        super(scheduler);
        this.mediationManager = mediationManager;
        this.mediationConfig = mediationConfig;
        this.adType = adType;
        this.placementId = placementId;
        this.requestTimestamp = requestTimestamp;
        this.rewardedOptions = rewardedOptions;
    }

    @Override
    public void onWaterfallResult(WaterfallAuditResult result, Exception e) {
        MediateResponseParser mediateResponseParser = mediationConfig.getMediateResponseParser();
        // On failure a REQUEST_ERROR with RequestFailure.UNKNOWN is published and analytics are
        // tracked with a null result, then the method returns without reading result.
        if (e != null) {
            Logger.error("MediationManager - Mediation Failed", e);

            // Notify the request failure
            DisplayResult displayResult = new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.REQUEST_ERROR, e.getMessage(), RequestFailure.UNKNOWN));
            mediationManager.adLifecycleEventStream.publisher.sendEvent(new AdLifecycleEvents.ShowEvent(this.adType, this.placementId, displayResult));

            AnalyticsTracker.getInstance().trackAdType(adType, placementId, null);
            return;
        }

        result.h = requestTimestamp;

        // The parser's cached entry for this placement and ad type is dropped for every successful
        // result, whether or not it has a fill.
        mediateResponseParser.removeCachedPlacement(placementId, adType);
        Logger.info("MediationManager - got waterfall result");

        MediationRequest request = result.b;
        if (rewardedOptions != null) {
            request.setRewardedOptions(rewardedOptions);
        }

        // Banners are left out of this tracking call, whereas the error path above tracks every ad
        // type.
        if (adType != AdType.BANNER) {
            AnalyticsTracker.getInstance().trackAdType(adType, placementId, result);
        }
        if (result.d()) {
            Logger.info("MediationManager - waterfall has a fill");

            NetworkResult winner = result.e;

            Logger.info(String.format("Winner - Network: %s", winner.getNetworkAdapter().getMarketingName()));

            Logger.info("MediationManager - calling network show on adapter: " + winner.getNetworkAdapter());

            // Analytics event 2301 is reported only for requests that are not refreshes.
            if (!request.isRefresh()) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsEvent event = tracker.withAuditResult(tracker.eventFactory.create(2301, 1), result);
                tracker.reporter.report(event);
            }

            NetworkModel networkModel = winner.getNetworkModel();
            // The ad is shown by the winner's adapter, which receives the request together with
            // two values taken from the winner's network model.
            AdDisplay adDisplay = winner.getNetworkAdapter()
                    .show(request, networkModel.g, networkModel.getPlacementId());

            mediationManager.a(mediateResponseParser, adDisplay, adType);
            request.addDisplay(adDisplay);

            mediationManager.adLifecycleEventStream.publisher.sendEvent(new AdLifecycleEvents.ShowEvent(result, adDisplay));

            int placementId = this.placementId;
            AdType adType = this.adType;
            // The completion handler runs on the manager's executor and receives the displayed
            // flag together with any throwable from the display.
            adDisplay.adDisplayedListener.addListener(
                    (displayed, t) -> handleDisplayCompletion(
                            placementId, networkModel, request, adType, winner, mediateResponseParser, displayed, t),
                    mediationManager.executorService
            );

            // Invalidated fills are reported right after the show; a failure here is only logged
            // and does not stop the autofetch setup below.
            try {
                mediateResponseParser.reportInvalidatedFills(adType, mediationManager.adLifecycleEventStream);
            } catch (ExecutionException | InterruptedException executionException) {
                Logger.error("Could not report invalidated fills", executionException);
            }

            boolean shouldAutofetch = Utils.shouldAutofetch(mediationManager.adsConfig, adType);

            // When autofetch applies to this ad type, closing the ad triggers a follow-up request
            // built from this one.
            if (shouldAutofetch) {
                Runnable autofetchTask = () -> requestAutoFetch(request);

                adDisplay.closeListener.addListener(autofetchTask, mediationManager.executorService);
            }

        } else {
            // Cancelled requests receive neither the display failure nor the lifecycle event.
            if (!request.isCancelled()) {
                DisplayResult displayResult = new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.REQUEST_ERROR, "No fill for this request", RequestFailure.NO_FILL));
                // This call also reaches banner refreshes; only the stream event below depends on
                // the refresh and ad-type check.
                request.sendDisplayFailed(displayResult);

                // Banner refreshes send no lifecycle event
                if (!request.isRefresh() || adType != AdType.BANNER) {
                    mediationManager.adLifecycleEventStream.publisher.sendEvent(new AdLifecycleEvents.ShowEvent(this.adType, this.placementId, displayResult));
                }
            }
        }
    }

    /**
     * On a successful display, restarts mediate-endpoint backoff, stores the impression and, for
     * banner refreshes, reports analytics. On a failed display with autofetch enabled, reports
     * invalidated fills and submits an automatic request.
     */
    private void handleDisplayCompletion(int placementId, NetworkModel networkModel,
                                         MediationRequest request, AdType adType, NetworkResult winner,
                                         MediateResponseParser mediateResponseParser,
                                         Boolean displayed, Throwable t) {
        // Because this is a reference comparison with Boolean.TRUE, a null or false value takes
        // the failure branch.
        if (displayed == Boolean.TRUE) {
            // Start a fresh backoff scheduler for the mediate endpoint
            MediateEndpointRequester mediateEndpointRequester = mediationManager.mediateEndpointRequester;
            // A new scheduler is built on each successful display and given zero delay, so its
            // first request to the mediate endpoint is not postponed.
            BackoffScheduler backoffScheduler = new BackoffScheduler(new MediateEndpointSource(mediateEndpointRequester),
                    new BackoffScheduler.Policy(2.0, 4L, TimeUnit.SECONDS), mediateEndpointRequester.executorService);
            synchronized (backoffScheduler) {
                backoffScheduler.schedule(0, TimeUnit.SECONDS);
            }

            // Record the impression in the past impressions table
            ImpressionsStore impressionsStore = mediationManager.mediateEndpointRequester.impressionsStore;
            long insertedRowId;
            // Locking the store makes concurrent display completions insert their rows one at a
            // time.
            synchronized (impressionsStore) {
                SQLiteDatabase database = null;
                try {
                    // The database is opened for each insert and closed in the finally block,
                    // including when the insert throws.
                    database = impressionsStore.databaseHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("placement_id", Integer.valueOf(placementId));
                    values.put("ad_unit_id", Integer.valueOf(networkModel.h));
                    values.put("network_id", Integer.valueOf(networkModel.b));
                    // The timestamp is stored in whole seconds; for example, 12,345 ms since the
                    // epoch is stored as 12.
                    values.put("timestamp", Long.valueOf(new Date().getTime() / 1000L));
                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                    insertedRowId = database.insert("past_impressions", null, values);
                } catch (SQLiteException sqLiteException) {
                    Logger.error("SQLiteException when inserting in the database", sqLiteException);
                    // Both caught exception types map to -1, so the flag set below stays false.
                    insertedRowId = -1L;
                } catch (RuntimeException runtimeException) {
                    Logger.error("RuntimeException when inserting in the database", runtimeException);
                    insertedRowId = -1L;
                } finally {
                    if (database != null) {
                        database.close();
                    }
                }
            }
            // The flag is true only for a positive row id; -1 from a failure leaves it false.
            request.setImpressionStoreUpdated(insertedRowId > 0L);

            // Refreshed banners report analytics event 2420, carrying placement and instance
            // parameters and the request's banner refresh interval.
            if (request.isRefresh() && AdType.BANNER == adType) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsEvent event = tracker.eventFactory.create(2420, 1);
                event.placement = tracker.toRequestParams(request);
                event.instance = tracker.toInstanceParams(winner.getNetworkModel());
                Integer refreshInterval = request.getBannerRefreshInterval();
                event.extras.put("refresh_interval", refreshInterval);
                tracker.reporter.report(event);
            }
        } else {
            // This path repeats the steps of requestAutoFetch, first reporting invalidated fills,
            // and does nothing when autofetch is disabled for this ad type.
            boolean shouldAutofetch = Utils.shouldAutofetch(mediationManager.adsConfig, adType);
            if (shouldAutofetch) {
                try {
                    mediateResponseParser.reportInvalidatedFills(adType, mediationManager.adLifecycleEventStream);
                } catch (ExecutionException | InterruptedException executionException) {
                    Logger.error("Could not report invalidated fills", executionException);
                }

                MediationRequest autoFetchRequest = new MediationRequest(request);
                autoFetchRequest.setAutoRequest();
                mediationManager.b(autoFetchRequest);
            }
        }
    }

    /**
     * Run by the close listener; it builds a new request from the given one, marks it as automatic
     * and passes it to the manager.
     */
    private void requestAutoFetch(MediationRequest request) {
        MediationRequest autoFetchRequest = new MediationRequest(request);
        autoFetchRequest.setAutoRequest();
        mediationManager.b(autoFetchRequest);
    }
}
