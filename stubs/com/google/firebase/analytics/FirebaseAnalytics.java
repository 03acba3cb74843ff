// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): logged events are
// kept in memory (getStandInEvents), nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> events = new ArrayList<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        // The ID is only stored and nothing here reads it, while Firebase attaches it to later
        // events.
        userId = id;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new Pair<>(name, params != null ? new Bundle(params) : null));
        }
    }

    /** The events logged so far, oldest first, each with its parameters. */
    public List<Pair<String, Bundle>> getStandInEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String CREATIVE_NAME = "creative_name";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_CATEGORY2 = "item_category2";
        public static final String ITEM_CATEGORY3 = "item_category3";
        public static final String ITEM_CATEGORY4 = "item_category4";
    }
}
