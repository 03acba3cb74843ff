package app.mediation.core.result.endpoint;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.config.MediateEndpointRequester;
import com.fyber.fairbid.mediation.config.MediationConfig;

/**
 * Requests the mediation configuration from the mediate endpoint, each time it is asked.
 */
public class MediateEndpointSource {
    public final MediateEndpointRequester requester;

    public MediateEndpointSource(MediateEndpointRequester requester) {
        this.requester = requester;
    }

    /**
     * Returns the future requester.a() gives. BackoffScheduler retries while that future completes
     * with an error.
     */
    public SettableFuture<MediationConfig> request() {
        return requester.a();
    }
}
