// Stand-in for the FairBid SDK's PausableRunnable (com.fyber.fairbid.common.concurrency.PausableRunnable):
// runs its work a() at once, as its pause signal is never paused.
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.Executor;

public abstract class PausableRunnable implements Runnable {
    public PausableRunnable(PauseSignal pauseSignal, Executor executor) {
    }

    public abstract void a();

    @Override
    public void run() {
        a();
    }
}
