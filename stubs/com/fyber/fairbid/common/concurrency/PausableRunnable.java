// Stand-in for the FairBid SDK's PausableRunnable (com.fyber.fairbid.common.concurrency.PausableRunnable):
// runs its work a() at once, or on its executor once its pause signal is resumed.
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.Executor;

public abstract class PausableRunnable implements Runnable {
    private final PauseSignal pauseSignal;
    private final Executor executor;

    public PausableRunnable(PauseSignal pauseSignal, Executor executor) {
        this.pauseSignal = pauseSignal;
        this.executor = executor;
    }

    public abstract void a();

    @Override
    public void run() {
        boolean[] now = {true};
        pauseSignal.runWhenResumed(() -> {
            if (now[0]) {
                a();
            } else {
                executor.execute(this::a);
            }
        });
        now[0] = false;
    }
}
