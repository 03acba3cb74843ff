// Stand-in for the FairBid SDK's AdDisplay (com.fyber.fairbid.common.lifecycle.AdDisplay): the signals of
// one ad shown (display results, clicks, close, reward); adDisplayedListener gets whether the first
// display result was a success.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.common.concurrency.SettableFuture;

public class AdDisplay {
    public final EventStream<DisplayResult> displayEventStream;
    public final EventStream<Boolean> clickEventStream;
    public final SettableFuture<Boolean> closeListener;
    public final SettableFuture<Boolean> rewardListener;
    public final SettableFuture<Boolean> adDisplayedListener = SettableFuture.create();

    public AdDisplay(Builder builder) {
        this.displayEventStream = builder.displayEventStream;
        this.clickEventStream = builder.clickEventStream;
        this.closeListener = builder.closeListener;
        this.rewardListener = builder.rewardListener;
        displayEventStream.addListener(result -> adDisplayedListener.set(result.isSuccess()), Runnable::run);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public EventStream<DisplayResult> displayEventStream = EventStream.create();
        public EventStream<Boolean> clickEventStream = EventStream.create();
        public SettableFuture<Boolean> closeListener = SettableFuture.create();
        public SettableFuture<Boolean> rewardListener = SettableFuture.create();

        public AdDisplay build() {
            return new AdDisplay(this);
        }
    }
}
