// Stand-in for the FairBid SDK's PauseSignal (com.fyber.fairbid.common.concurrency.PauseSignal): a named
// switch; work handed to it while paused waits until it is resumed.
package com.fyber.fairbid.common.concurrency;

import java.util.ArrayList;
import java.util.List;

public class PauseSignal {
    public final String name;
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean paused;

    public PauseSignal(String name) {
        this.name = name;
    }

    public synchronized void pause() {
        paused = true;
    }

    public void resume() {
        List<Runnable> resumed;
        synchronized (this) {
            paused = false;
            resumed = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable runnable : resumed) {
            runnable.run();
        }
    }

    /** Runs the task now, or on resume when the signal is paused. */
    void runWhenResumed(Runnable task) {
        synchronized (this) {
            if (paused) {
                waiting.add(task);
                return;
            }
        }
        task.run();
    }
}
