// Stand-in for the FairBid SDK's MediationManager (com.fyber.fairbid.mediation.MediationManager): what
// the mediation runs with (context, adapters, configuration, executor, sessions, the ad lifecycle
// events). A host sets it up once with setUp; it runs no waterfall of its own: the requests handed
// to it (b) are kept in requests.
package com.fyber.fairbid.mediation;

import app.mediation.core.storage.db.impressions.ImpressionsStore;

import com.fyber.FairBid;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediateEndpointRequester;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.MediateResponseParser;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

public class MediationManager {
    private static MediationManager instance;

    public final ContextReference contextRef;
    public final AdapterPool adapterPool;
    public final MediateEndpointRequester mediateEndpointRequester;
    public final ScheduledExecutorService executorService = ExecutorPool.getInstance();
    public final FairBid.Config adsConfig = FairBid.config;
    public final UserSessionTracker userSessionTracker = new UserSessionTracker();
    public final AdLifecycleEventStream adLifecycleEventStream = new AdLifecycleEventStream();
    public final List<MediationRequest> requests = new CopyOnWriteArrayList<>();

    private MediationManager(ContextReference contextRef, MediationConfig configuration) {
        this.contextRef = contextRef;
        this.adapterPool = configuration.getAdapterPool();
        this.mediateEndpointRequester = new MediateEndpointRequester(configuration, executorService, new ImpressionsStore(contextRef.getApp()));
    }

    /** Sets the manager up with the app's context and the configuration (adapters and placements). */
    public static synchronized MediationManager setUp(ContextReference contextRef, MediationConfig configuration) {
        instance = new MediationManager(contextRef, configuration);
        return instance;
    }

    public static synchronized MediationManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MediationManager.setUp has not been called");
        }
        return instance;
    }

    public AdapterPool b() {
        return adapterPool;
    }

    public MediateEndpointRequester c() {
        return mediateEndpointRequester;
    }

    /** Hears of the display being shown for the ad type; nothing here reads it back. */
    public void a(MediateResponseParser parser, AdDisplay adDisplay, Constants.AdType adType) {
    }

    /** Takes a request for an ad. */
    public void b(MediationRequest request) {
        Logger.debug("MediationManager - request " + request);
        requests.add(request);
    }

    /** The stream the ad lifecycle events are published on. */
    public static class AdLifecycleEventStream {
        public final EventStream<Object> publisher = EventStream.create();
    }
}
