package app.sdk.core.monitoring.analytics.reporting;

import app.analytics.AnalyticsEvent;
import app.sdk.core.common.fallback.FallbackProviderRegistry;

import com.fyber.fairbid.internal.Logger;

import org.json.JSONObject;

/**
 * Delivers analytics events. The library names no destination for them, so each event's payload
 * is written to the SDK log, one line an event.
 */
public class EventReporter {
    /**
     * Each reporter builds its own registry, so its provider can be set once per reporter.
     */
    public final FallbackProviderRegistry fallbackRegistry = new FallbackProviderRegistry();

    public void report(AnalyticsEvent event) {
        // toMap's result becomes one JSON object. JSON text escapes newlines, so the event stays
        // on one line.
        Logger.info("Analytics event " + new JSONObject(event.toMap()));
    }
}
