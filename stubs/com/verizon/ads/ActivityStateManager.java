// Stand-in for the Verizon Ads SDK's activity tracker (com.verizon.ads.ActivityStateManager): keeps
// the state the host reports for each activity.
package com.verizon.ads;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class ActivityStateManager {
    public enum ActivityState {
        RESUMED
    }

    private final Map<Activity, ActivityState> states = new WeakHashMap<>();

    ActivityStateManager() {
    }

    public synchronized void setState(Activity activity, ActivityState state) {
        states.put(activity, state);
    }
}
