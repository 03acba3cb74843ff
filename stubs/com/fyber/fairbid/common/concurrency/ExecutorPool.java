// Stand-in for the FairBid SDK's ExecutorPool (com.fyber.fairbid.common.concurrency.ExecutorPool): the
// shared background executor (daemon threads).
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorPool {
    private static final AtomicInteger count = new AtomicInteger();
    private static final ScheduledExecutorService instance = new ScheduledThreadPoolExecutor(8, runnable -> {
        Thread thread = new Thread(runnable, "fairbid-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorPool() {
    }

    public static ScheduledExecutorService getInstance() {
        return instance;
    }
}
