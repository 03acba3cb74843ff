// Stand-in for the FairBid SDK's EventStream (com.fyber.fairbid.common.lifecycle.EventStream): delivers
// each event sent to the listeners added before it, each on its own executor.
package com.fyber.fairbid.common.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class EventStream<T> {
    private final List<Object[]> listeners = new CopyOnWriteArrayList<>();

    public static <T> EventStream<T> create() {
        return new EventStream<>();
    }

    public void addListener(EventListener<T> listener, Executor executor) {
        listeners.add(new Object[]{listener, executor});
    }

    @SuppressWarnings("unchecked")
    public void sendEvent(T event) {
        for (Object[] entry : listeners) {
            EventListener<T> listener = (EventListener<T>) entry[0];
            ((Executor) entry[1]).execute(() -> listener.onEvent(event));
        }
    }

    public interface EventListener<T> {
        void onEvent(T event);
    }
}
