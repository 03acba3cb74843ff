package app.analytics;

import android.content.Context;

/**
 * Holds the application context used to enrich analytics events
 */
public class AnalyticsContext {
    public final Context context;

    public AnalyticsContext(Context context) {
        // Only the application context is kept, so this holder never retains an Activity.
        this.context = context.getApplicationContext();
    }
}
