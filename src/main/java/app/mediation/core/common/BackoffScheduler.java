/*
 * Runs a configuration request on the executor after a delay. When the request's future reports an
 * error, the listener schedules the next try; a success ends the chain. Each retry delay is
 * derived from the current one, so no retry count is kept.
 */
package app.mediation.core.common;

import app.mediation.core.result.endpoint.MediateEndpointSource;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Requests from its source after a delay and, while the request fails, again after a delay that
 * grows by the policy's factor from the policy's base delay.
 */
public class BackoffScheduler {
    public final MediateEndpointSource source;
    public final Policy policy;
    public final ScheduledExecutorService executor;

    public BackoffScheduler(MediateEndpointSource source, Policy policy, ScheduledExecutorService executor) {
        this.source = source;
        this.policy = policy;
        this.executor = executor;
    }

    public void schedule(long delay, TimeUnit unit) {
        long delayMillis = unit.toMillis(delay);
        // A delay of zero or less retries after the policy's base delay; any other delay is
        // multiplied by the factor and cut to whole milliseconds. With factor 2 and base 1 second,
        // schedule(0, MILLISECONDS) retries after 1000, 2000, then 4000 ms.
        long nextMillis = delayMillis > 0 ? (long) (delayMillis * policy.factor) : policy.unit.toMillis(policy.baseDelay);
        executor.schedule(() -> source.request().addListener((config, error) -> {
            if (error != null) {
                schedule(nextMillis, TimeUnit.MILLISECONDS);
            }
        }, executor), delayMillis, TimeUnit.MILLISECONDS);
    }

    public static class Policy {
        public final double factor;
        public final long baseDelay;
        public final TimeUnit unit;

        public Policy(double factor, long baseDelay, TimeUnit unit) {
            this.factor = factor;
            this.baseDelay = baseDelay;
            this.unit = unit;
        }
    }
}
