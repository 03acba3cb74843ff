// Stand-in for the FairBid SDK's PauseSignal (com.fyber.fairbid.common.concurrency.PauseSignal): the named
// switch the library hands its auction tasks. Nothing pauses it here, so the tasks run at once.
package com.fyber.fairbid.common.concurrency;

public class PauseSignal {
    public PauseSignal(String name) {
    }
}
