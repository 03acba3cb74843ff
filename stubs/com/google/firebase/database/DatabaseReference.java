// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseReference): holds the
// value at one path in memory; value listeners hear the current value once when added and again after
// each setValue, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private Object value;

    DatabaseReference() {
    }

    public synchronized Task<Void> setValue(Object value) {
        // Stored as a copy, as the real database keeps its own data.
        this.value = value instanceof Map ? new HashMap<>((Map<?, ?>) value) : value;
        for (ValueEventListener l : listeners) {
            post(l, this.value);
        }
        // Finished at once here; the database's Task completes once the server accepts the write.
        return Task.forResult(null);
    }

    public synchronized ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        post(listener, value);
        return listener;
    }

    private void post(ValueEventListener listener, Object snapshotValue) {
        DataSnapshot snapshot = new DataSnapshot(snapshotValue);
        main.post(() -> listener.onDataChange(snapshot));
    }
}
