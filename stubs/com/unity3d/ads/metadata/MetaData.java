// Stand-in for the Unity Ads SDK (com.unity3d.ads.metadata): metadata for the SDK (such as
// "gdpr.consent"). commit hands the entries set since the last commit to the SDK, which keeps them
// for the process.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();

    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        entries.put(key, value);
        return true;
    }

    public void commit() {
        synchronized (committed) {
            committed.putAll(entries);
        }
        entries.clear();
    }
}
