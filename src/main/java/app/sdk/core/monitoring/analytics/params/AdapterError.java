package app.sdk.core.monitoring.analytics.params;

/**
 * Why an adapter cannot serve; AnalyticsTracker.trackAdapterError picks its message by ordinal.
 */
public enum AdapterError {
    /**
     * Add new values only at the end. Reordering changes the ordinal each message is picked by.
     */
    ADAPTER_NOT_FOUND, INVALID_CREDENTIALS, SDK_NOT_FOUND, MISSING_ACTIVITIES, NOT_CONFIGURED
}
