// Stand-in for the FairBid SDK's SettableFuture (com.fyber.fairbid.common.concurrency.SettableFuture):
// a future completed once by set or setException, whose listeners run on their executor on completion.
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SettableFuture<V> implements Future<V> {
    private final CompletableFuture<V> future = new CompletableFuture<>();
    public final a a_5 = new a();

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    /** True when this call completed the future. */
    public boolean set(V value) {
        return future.complete(value);
    }

    /** True when this call completed the future. */
    public boolean setException(Throwable throwable) {
        return future.completeExceptionally(throwable);
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    /** Runs the listener on the executor once the future completes, at once when it already has. */
    public void addListener(Runnable listener, Executor executor) {
        future.whenComplete((value, error) -> executor.execute(listener));
    }

    /**
     * Hands the value, or the ExecutionException that get() throws (its cause is the exception
     * given to setException), to the listener on the executor.
     */
    public void addListener(b<V> listener, Executor executor) {
        addListener(() -> {
            V value = null;
            Throwable error = null;
            try {
                value = get();
            } catch (ExecutionException | InterruptedException | RuntimeException e) {
                error = e;
            }
            listener.onComplete(value, error);
        }, executor);
    }

    public interface b<V> {
        void onComplete(V value, Throwable error);
    }

    /** The completion state of the future. */
    public class a {
        public boolean c() {
            return future.isDone();
        }
    }
}
