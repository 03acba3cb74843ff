package app.core.concurrency;

import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdapterInfo {
    /**
     * A future that completes as the given one does, or fails with a TimeoutException once the
     * timeout passes first.
     */
    public static <V> SettableFuture<V> schedule(SettableFuture<V> future, ScheduledExecutorService executor, long timeout, TimeUnit unit) {
        SettableFuture<V> timed = SettableFuture.create();
        // Fails the returned future once the timeout passes, unless the source completed first and
        // cancelled this timer.
        ScheduledFuture<?> timer = executor.schedule(() -> timed.setException(new TimeoutException()), timeout, unit);
        // cancel(false) keeps the timer from firing after the source has finished, without
        // interrupting a timer task already running.
        future.addListener(() -> timer.cancel(false), executor);
        // A timeout does not cancel the source, which keeps running.
        link(future, timed, executor);
        return timed;
    }

    /**
     * Completes the destination with the source's value, or with the exception the source failed
     * with, once the source completes.
     */
    public static <V> void link(SettableFuture<V> source, SettableFuture<V> destination, Executor executor) {
        source.addListener((value, error) -> {
            if (error != null) {
                // Unwraps an ExecutionException so the destination fails with the source's own
                // cause.
                destination.setException(error instanceof ExecutionException ? error.getCause() : error);
            } else {
                destination.set(value);
            }
        }, executor);
    }
}
