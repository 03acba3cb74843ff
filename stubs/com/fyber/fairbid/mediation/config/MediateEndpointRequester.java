// Stand-in for the FairBid SDK's MediateEndpointRequester
// (com.fyber.fairbid.mediation.config.MediateEndpointRequester): the mediation configuration. There is
// no mediate endpoint here: each request (a()) gives the configuration the host set up, and runs
// the tasks registered with a(Runnable) on the executor.
package com.fyber.fairbid.mediation.config;

import app.mediation.core.storage.db.impressions.ImpressionsStore;

import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

public class MediateEndpointRequester {
    public final SettableFuture<MediationConfig> configurationCacheFuture = SettableFuture.create();
    public final ScheduledExecutorService executorService;
    public final ImpressionsStore impressionsStore;
    private final List<Runnable> updateTasks = new CopyOnWriteArrayList<>();

    public MediateEndpointRequester(MediationConfig configuration, ScheduledExecutorService executorService, ImpressionsStore impressionsStore) {
        this.executorService = executorService;
        this.impressionsStore = impressionsStore;
        configurationCacheFuture.set(configuration);
    }

    /** Requests the configuration. */
    public SettableFuture<MediationConfig> a() {
        SettableFuture<MediationConfig> request = SettableFuture.create();
        // The tasks registered before this request; one registered after it waits for the next.
        List<Runnable> tasks = new ArrayList<>(updateTasks);
        configurationCacheFuture.addListener((configuration, error) -> {
            if (error != null) {
                request.setException(error.getCause());
            } else {
                request.set(configuration);
                for (Runnable task : tasks) {
                    executorService.execute(task);
                }
            }
        }, executorService);
        return request;
    }

    /** Runs the task each time the configuration is requested again. */
    public void a(Runnable task) {
        updateTasks.add(task);
    }
}
