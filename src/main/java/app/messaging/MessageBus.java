/*
 * Routes each message by its what id to the callbacks registered for that id and runs them on the
 * main looper. The class lock guards both registration and dispatch, so callbacks run while the
 * lock is held, and a registration from another thread waits until the dispatch ends.
 */
package app.messaging;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Dispatches the messages posted through {@link #handler} on the main looper to the callbacks
 * registered for their message id.
 */
public final class MessageBus {
    /**
     * Keyed by message id; each entry lists callbacks in the order they were registered.
     */
    public static final SparseArray<List<Handler.Callback>> callbacks = new SparseArray<>();

    public static final Handler handler = new Handler(
            Looper.getMainLooper(),
            message -> {
                synchronized(MessageBus.class) {
                    // An id with no registrations dispatches to nothing, yet the message is still
                    // reported as handled.
                    for (Handler.Callback callback : callbacks.get(message.what, Collections.emptyList())) {
                        callback.handleMessage(message);
                    }
                    return true;
                }
            }
    );

    public static void removeCallback(int messageId, Handler.Callback callback) {
        synchronized(MessageBus.class) {
            List<Handler.Callback> callbacksList = callbacks.get(messageId, new LinkedList<>());
            callbacksList.remove(callback);
            callbacks.put(messageId, callbacksList);
        }
    }

    public static void addCallback(int messageId, Handler.Callback callback) {
        synchronized(MessageBus.class) {
            // Creates the list on first use. Duplicates are kept, so a callback added twice runs
            // twice.
            List<Handler.Callback> callbacksList = callbacks.get(messageId, new LinkedList<>());
            callbacksList.add(callback);
            callbacks.put(messageId, callbacksList);
        }
    }
}
